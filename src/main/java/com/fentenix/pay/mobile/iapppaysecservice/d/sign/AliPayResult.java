/*
 * Holds a raw payment result string together with the Alipay public key, and provides the static
 * key-value parser that AliPayHandler uses.
 */
package com.fentenix.pay.mobile.iapppaysecservice.d.sign;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public final class AliPayResult {
	private String content;
    String result = null;
    String memo = null;
    String resultStatus = null;
    boolean parsed = false;
    String publicKey;
    public AliPayResult(final String content,final String publicKey){
        this.content = content;
        this.publicKey = publicKey;

    }
    /**
     * Maps status codes to messages: 9000 is success, 8000 is still confirming, and 6001 is a user
     * cancel.
     */
    private final static Map STATUS_MESSAGES = new HashMap();
    static{
        STATUS_MESSAGES.put("9000","支付成功");
        STATUS_MESSAGES.put("8000","支付结果确认中");
        STATUS_MESSAGES.put("4000","系统异常");
        STATUS_MESSAGES.put("4001","数据格式不正确");
        STATUS_MESSAGES.put("6001","用户中途取消支付操作");
    }

    public final static JSONObject parse(final String content,final String separator){
        JSONObject objContent = new JSONObject();
           // 按分隔符拆分，每段以第一个'='切分为键和值
           try{
               // split takes a regex; null content throws here, and the catch then returns an
               // empty object.
               String[] keyValueArr = content.split(separator);
               for(int i=0;i<keyValueArr.length;i++){
                   String[] keyValue = keyValueArr[i].split("=");
                   // For example, a=b=c gives the value b=c. A segment with no '=' throws here,
                   // which ends the loop with only the pairs parsed so far.
                   objContent.put(keyValue[0], keyValueArr[i].substring(keyValue[0].length()+1));
               }
               
           }catch(Exception e){
               e.printStackTrace();
           }
           return objContent;
       
    }

}
