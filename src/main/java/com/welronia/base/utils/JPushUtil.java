/*
 * Wraps JPush calls that bind or remove a device alias and stop or resume push delivery; setting
 * an alias first validates it and resumes a stopped push service.
 */
package com.welronia.base.utils;

import android.content.Context;

import cn.jpush.android.api.JPushInterface;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class JPushUtil {
	
	private static boolean isValidTagAndAlias(String s) {  
        // Accepts only CJK ideographs from U+4E00 to U+9FA5, ASCII letters, digits, underscore and
        // hyphen, with no minimum length, so "user_01" and even "" pass while "a b" fails on the
        // space.
        Pattern p = Pattern.compile("^[\u4E00-\u9FA50-9a-zA-Z_-]{0,}$");  
        Matcher m = p.matcher(s);  
        return m.matches();  
    }  
    /**  
     * 设置别名  
     * @param context  
     * @param alias  
     */  
    public static void setAliasAndTags(final Context context, String alias, final int sequence) { //给极光推送设置别名
        // 校验是否为中文英文数字或下划线  
        if(!isValidTagAndAlias(alias)){  
        	// A rejected alias is dropped silently, with neither push resume nor alias
        	// registration.
        	return;
        }
        // 调用JPush API设置Alias 
        resumePush(context.getApplicationContext());
        JPushInterface.setAlias(context.getApplicationContext(), sequence, alias);  
    }
    
    public static void setAlias(Context context, String alias, int sequence) {
        setAliasAndTags(context, alias, sequence);
    }

    /**
     * 删除别名, 不再接收推送
     */
    public static void deleteAlias(Context context, int sequence) {
        JPushInterface.deleteAlias(context.getApplicationContext(), sequence);
    }

    public static void stopPush(Context ctx){
    	if(!JPushInterface.isPushStopped(ctx.getApplicationContext())){
    		JPushInterface.stopPush(ctx);
    	}
    }
    
    public static void resumePush(Context ctx){
    	// Resumes only when JPush reports push as stopped.
    	if(JPushInterface.isPushStopped(ctx.getApplicationContext())){
    		JPushInterface.resumePush(ctx.getApplicationContext());
    	}
    }
}
