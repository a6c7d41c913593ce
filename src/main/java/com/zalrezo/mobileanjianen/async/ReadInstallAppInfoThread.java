/*
 * Background thread that lists the installed apps, leaving out this app and system apps, and
 * writes them to the stream given at construction as one length-delimited protobuf report. For
 * each app it records the label, the package name and the icon. drawableToByte draws the icon into
 * a bitmap, compresses it to PNG and Base64-encodes it. The stream is never closed here, so the
 * caller keeps ownership of it.
 */
package com.zalrezo.mobileanjianen.async;

import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.PixelFormat;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.Base64;

import com.zalrezo.eagleeye.commonlib.utils.Utils;
import com.zalrezo.mobileanjianen.proto.ProtoCommand;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.List;

public class ReadInstallAppInfoThread extends Thread {

    /**
     * Destination of the report; it is written once, at the end of run.
     */
    private OutputStream os;

    public ReadInstallAppInfoThread(OutputStream os) {
        this.os = os;
    }

    @Override
    public void run() {
        super.run();
        PackageManager packageManager = Utils.getApp().getPackageManager();
        // Flags of 0 request only basic package info, which is enough for the label, flags and
        // icon used below.
        List<PackageInfo> packInfos = packageManager.getInstalledPackages(0);
        ProtoCommand.CReportIpaList_Req.Builder cReportIpaListReq = ProtoCommand.CReportIpaList_Req.newBuilder();
        try {

            for (int i = 0; i < packInfos.size(); i++) {
                PackageInfo packInfo = packInfos.get(i);
                // 判断是不是本软件
                if (Utils.getApp().getPackageName().equals(packInfo.packageName)) {
                    continue;
                }
                // 判断不是系统自带的才添加
                if ((packInfo.applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) == 0) {
                    ProtoCommand.AppInfo.Builder apb = ProtoCommand.AppInfo.newBuilder();
                    apb.setItemName(packInfo.applicationInfo.loadLabel(packageManager).toString());
                    apb.setIdentifier(packInfo.packageName);
                    Drawable drawable = packInfo.applicationInfo.loadIcon(packageManager);
                    String base64 = drawableToByte(drawable);
                    // drawableToByte returns null for a null icon, so a fixed non-empty string is
                    // put in its place and the icon field is always set.
                    if (TextUtils.isEmpty(base64)) {
                        base64 = "1234567890";
                    }
                    apb.setIconB64(base64);
                    // Every reported entry is marked as not running.
                    apb.setRun(false);
                    cReportIpaListReq.addApps(apb.build());
                }
            }
            // 序列化后写入输出流
            cReportIpaListReq.setCommandType(ProtoCommand.CommandType.APP_INSTALL_INFO);
            // writeDelimitedTo prefixes the message with its size as a varint, so the reader can
            // split consecutive messages on the stream; an IOException is only printed, and
            // nothing is sent or retried.
            cReportIpaListReq.build().writeDelimitedTo(os);

        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    private String drawableToByte(Drawable drawable) {
        if (drawable != null) {
            Bitmap bitmap = Bitmap.createBitmap(
                    drawable.getIntrinsicWidth(),
                    drawable.getIntrinsicHeight(),
                    drawable.getOpacity() != PixelFormat.OPAQUE ? Bitmap.Config.ARGB_8888
                            : Bitmap.Config.RGB_565);
            Canvas canvas = new Canvas(bitmap);
            // Bounds must be set because a drawable paints only inside its bounds; the intrinsic
            // size makes it fill the whole bitmap.
            drawable.setBounds(0, 0, drawable.getIntrinsicWidth(),
                    drawable.getIntrinsicHeight());
            drawable.draw(canvas);
            // Presizes the buffer at 4 bytes per pixel, e.g. a 48x48 icon gives 9216 bytes; the
            // stream still grows if the PNG is larger.
            int size = bitmap.getWidth() * bitmap.getHeight() * 4;
            ByteArrayOutputStream out = new ByteArrayOutputStream(size);
            // PNG is lossless, so the quality argument of 100 does not change the output.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            byte[] imagedata = out.toByteArray();
            // Base64.DEFAULT inserts line breaks into the encoded text.
            return Base64.encodeToString(imagedata, Base64.DEFAULT);
        }
        return null;
    }

    /**
     * 把Base64字符串转成drawable
     */
    private Drawable byteToDrawable(String drawableByte) {
        // Inverse of drawableToByte: Base64 text back to bitmap bytes, then to a drawable bound to
        // the app resources.
        byte[] drawableBytes = Base64.decode(drawableByte.getBytes(), Base64.DEFAULT);
        if (drawableBytes != null) {
            Bitmap bitmap = BitmapFactory.decodeByteArray(drawableBytes, 0, drawableBytes.length);
            return new BitmapDrawable(Utils.getApp().getResources(), bitmap);
        }
        return null;
    }
}
