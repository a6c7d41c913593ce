package com.zalrezo.eagleeye.control.api;

/**
 * Code is expected to be FAIL (0) or SUCCEE (1). Msg and Data are stored exactly as given, nulls
 * included.
 */
public class ResponseBean
{
	public static final int FAIL = 0;
	public static final int SUCCEE = 1;

	private int Code;
	private String Msg;
	private String Data;
	public ResponseBean(int code, String msg, String data){
		super();
		this.Code = code;
		this.Msg = msg;
		this.Data = data;
	}
	public int getCode() {
		return Code;
	}

	public void setCode(int code) {
		this.Code = code;
	}

	public String getMsg() {
		return Msg;
	}

	public void setMsg(String msg) {
		Msg = msg;
	}

	public String getData() {
		return Data;
	}

	public void setData(String data) {
		Data = data;
	}

	@Override
	public String toString() {
		return "ResponseBean{" +
				"Code=" + Code +
				", Msg='" + Msg + '\'' +
				", Data='" + Data + '\'' +
				'}';
	}
}
