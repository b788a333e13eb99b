/*
 * Hands out account data from IpayAccountApi only when the caller object is a PayActivity. A
 * refused account-list request returns null and a refused token request returns an empty string.
 */
package com.fentenix.openid;

import android.content.Context;

import com.fentenix.pay.mobile.iapppaysecservice.activity.PayActivity;
import com.fentenix.pay.mobile.iapppaysecservice.utils.Logger;

import java.util.ArrayList;

/**
 * 获取用户信息的代理类
 * 传入对象为PayActivity时才生效
 */
public class IpayAccountApiProxy4PayHub {
    /**
     * The check is on the runtime type of the object passed in, so subclasses of PayActivity also
     * pass.
     */
    private boolean permisson4Data(Object caller){
        Logger.debug("object "+ caller);
        if(caller instanceof PayActivity)
            return true;
        else return false;
    }
    
    protected ArrayList getAccountList(Object caller, Context context){
    	if(permisson4Data(caller)){
    		Logger.debug("permission entered");
            return IpayAccountApi.getInstance().getAccountList(context);
        }
        return null;
    }
	
	protected String getTokenId(Object caller) {
    	if(permisson4Data(caller)){
            return IpayAccountApi.getInstance().getTokenId();
        }else {
        	return "";
        }
	}
}
