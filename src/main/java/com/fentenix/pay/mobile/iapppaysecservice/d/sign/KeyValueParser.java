/*
 * Parses text such as a=1;b=2 into a JSONObject, splitting on a regex separator and then at each
 * segment's first '='.
 */
package com.fentenix.pay.mobile.iapppaysecservice.d.sign;

import org.json.JSONObject;

/**
 *KEY_VALUE格式解析
 */
public final class KeyValueParser {
    public final static JSONObject parse(final String content,final String separator){
        JSONObject objContent = new JSONObject();
           // 按分隔符拆分，每段以第一个'='切分为键和值，没有'='的段跳过
           try{
               String[] keyValueArr = content.split(separator);
               for(int i=0;i<keyValueArr.length;i++){
                   // Skipping these keeps one segment without '=' from ending the parse, so
                   // a=1;b;c=2 gives a and c.
                   if(keyValueArr[i].indexOf('=') < 0){
                       continue;
                   }
                   String[] keyValue = keyValueArr[i].split("=");
                   objContent.put(keyValue[0], keyValueArr[i].substring(keyValue[0].length()+1));
               }
               
           }catch(Exception e){
               e.printStackTrace();
           }
           return objContent;
       
    }
}
