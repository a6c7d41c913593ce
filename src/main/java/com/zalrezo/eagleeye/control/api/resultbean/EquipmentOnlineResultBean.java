package com.zalrezo.eagleeye.control.api.resultbean;

/**
 * Code is a String here, unlike the int Code in ResponseBean, so compare it as text.
 */
public class EquipmentOnlineResultBean {

    private String Code;
    private String Msg;

    public String getCode()
    {
        return Code;
    }

    public void setCode(String code)
    {
        Code = code;
    }

    public String getMsg()
    {
        return Msg;
    }

    public void setMsg(String msg)
    {
        Msg = msg;
    }

    @Override
    public String toString()
    {
        return "EquipmentOnlineResultBean{" +
                "Code='" + Code + '\'' +
                ", Msg='" + Msg + '\'' +
                '}';
    }
}
