/*
 * Holds the ware id, unit price, quantity, private info, order number and notify address that
 * PayManager.getPayParam copies into a signed request. The constructors replace empty private info
 * and an empty notify address with defaults. isVaild checks only the ware id and the order number.
 */
package com.telmevia.sdk;

import android.text.TextUtils;

/**
 * 支付请求基本参数封装
 */
public class PayParam
{
    /**
     * 商品id
     */
    private int waresid = -1;
    /**
     * 单价
     */
    private int price = 0;
    /**
     * 购买数量
     */
    private int quantity = 0;
    /**
     * CP私有信息
     */
    private String cpprivateinfo = "123456";
    /**
     * cp交易单号
     */
    private String exorderno;

    /**
     * 通知地址
     */
    private String notifyUrl;

    public int getWaresid()
    {
        return this.waresid;
    }

    public void setWaresid(int waresid)
    {
        this.waresid = waresid;
    }

    public int getPrice()
    {
        return this.price;
    }

    public void setPrice(int price)
    {
        this.price = price;
    }

    public int getQuantity()
    {
        return this.quantity;
    }

    public void setQuantity(int quantity)
    {
        this.quantity = quantity;
    }

    public String getCpprivateinfo()
    {
        return this.cpprivateinfo;
    }

    public void setCpprivateinfo(String cpprivateinfo)
    {
        this.cpprivateinfo = cpprivateinfo;
    }

    public String getExorderno()
    {
        return this.exorderno;
    }

    public void setExorderno(String exorderno)
    {
        this.exorderno = exorderno;
    }

    public String getNotifyUrl()
    {
        return this.notifyUrl;
    }

    public void setNotifyUrl(String notifyUrl)
    {
        this.notifyUrl = notifyUrl;
    }

    public PayParam(int waresid, int price, int quantity, String exorderno)
    {
        // In this short form, private info takes the fixed default and notifyUrl is passed as
        // empty, which the full constructor stores as "".
        this(waresid, price, quantity, "123456", exorderno, "");
    }

    public PayParam(int waresid, int price, int quantity, String cpprivateinfo, String exorderno, String notifyUrl)
    {
        this.waresid = waresid;
        this.price = price;
        this.quantity = quantity;
        // Null or empty private info falls back to the same default as the field initialiser, and
        // a null notifyUrl becomes "". Only setNotifyUrl can store null later.
        this.cpprivateinfo = TextUtils.isEmpty(cpprivateinfo) ? "123456" : cpprivateinfo;
        this.exorderno = exorderno;
        this.notifyUrl = TextUtils.isEmpty(notifyUrl) ? "" : notifyUrl;
    }

    public boolean isVaild()
    {
        // For example, new PayParam(5, 100, 1, null) is invalid because exorderno is empty. Price
        // and quantity are not checked, so a price of 0 still passes.
        return waresid != -1 && !TextUtils.isEmpty(exorderno);
    }
}
