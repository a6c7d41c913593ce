// Stands in for the app's side of the app link: the app connects to the control service's local
// socket "1.8.6" (on this machine the loopback port of shadows.ShadowLocalServerSocket.portOf),
// prints every InfoWrapper it reads and sends the messages given on its command line.
package appclient;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.zalrezo.eagleeye.control.proto.bean.AppInfo;
import com.zalrezo.eagleeye.control.proto.bean.DeviceInfo;
import com.zalrezo.mobileanjianen.proto.Info;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.Socket;

import shadows.ShadowLocalServerSocket;

/**
 * Commands, sent in order:
 *   app-info SDK_FOLDER APKS_DIR SCRIPTS_DIR   APP_INFO with the folders of AppInfo
 *   rename NAME                                DEVICE_RENAME
 *   wan CODE                                   WAN_CONNECT_CODE_START {"code":CODE}
 *   lan IP:PORT                                LAN_CONNECT_CODE_START {"code":"IP:PORT"}
 *   wait SECONDS                               pause before the next command
 *   quit                                       close the link (else it stays open until the service ends it)
 */
public class AppClient {
    public static void main(String[] args) throws Exception {
        Socket socket = new Socket(InetAddress.getLoopbackAddress(), ShadowLocalServerSocket.portOf("1.8.6"));
        InputStream in = socket.getInputStream();
        Thread reader = new Thread(() -> {
            try {
                Info.InfoWrapper info;
                while ((info = Info.InfoWrapper.parseDelimitedFrom(in)) != null) {
                    System.out.println("<- " + info.getInfoType() + " " + info.getInfoJson());
                }
                System.out.println("link closed by the service");
            } catch (IOException e) {
                System.out.println(socket.isClosed() ? "link closed" : "link ended: " + e.getMessage());
            }
        });
        reader.start();
        OutputStream out = socket.getOutputStream();
        Gson gson = new Gson();
        for (int i = 0; i < args.length; i++) {
            switch (args[i]) {
                case "app-info":
                    AppInfo appInfo = new AppInfo();
                    appInfo.sdkFolder = args[++i];
                    appInfo.apksDirPath = args[++i];
                    appInfo.scriptsDirPath = args[++i];
                    send(out, Info.InfoType.APP_INFO, gson.toJson(appInfo));
                    break;
                case "rename":
                    send(out, Info.InfoType.DEVICE_RENAME, gson.toJson(new DeviceInfo(args[++i])));
                    break;
                case "wan":
                case "lan":
                    JsonObject code = new JsonObject();
                    code.addProperty("code", args[++i]);
                    send(out, args[i - 1].equals("wan") ? Info.InfoType.WAN_CONNECT_CODE_START
                            : Info.InfoType.LAN_CONNECT_CODE_START, code.toString());
                    break;
                case "wait":
                    Thread.sleep(Long.parseLong(args[++i]) * 1000);
                    break;
                case "quit":
                    socket.close();
                    reader.join();
                    return;
                default:
                    System.out.println("unknown command: " + args[i]);
                    socket.close();
                    return;
            }
        }
        reader.join();
    }

    static void send(OutputStream out, Info.InfoType type, String json) throws IOException {
        Info.InfoWrapper.newBuilder().setInfoType(type).setInfoJson(json).build().writeDelimitedTo(out);
        out.flush();
        System.out.println("-> " + type + " " + json);
    }
}
