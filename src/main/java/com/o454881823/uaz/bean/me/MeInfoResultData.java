/*
 * Minimal user-API reply with only a numeric status code and a message string, both read-only.
 */
package com.o454881823.uaz.bean.me;

import java.io.Serializable;

/**
 * 用户接口（user/...）的返回：Status 为 200 时成功，否则 Message 为提示信息
 */
public class MeInfoResultData implements Serializable {

    private int Status;
    private String Message;

    public int getStatus() {
        return Status;
    }

    public String getMessage() {
        return Message;
    }
}
