/*
 * Holds the protocol shared with UserSdk: JSON key names, "oper" codes and status codes. It also
 * holds the one Lua callback handle through which UserSdk results reach Lua. onResponses
 * serialises a JSON object and calls that Lua function on the GL thread, and registerLuaFunc swaps
 * the handle while releasing the old one. getMethodAndExcute invokes a static method found by
 * class and method name, printing or logging failures instead of throwing them.
 */
package com.game.userSdk;

import android.util.Log;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import org.cocos2dx.lib.Cocos2dxHelper;
import org.cocos2dx.lib.Cocos2dxLuaJavaBridge;
import org.json.JSONObject;

/**
 * user sdk 的操作结果通过 UserSdkHelper.mFunc 回调给 lua
 */
public class UserSdkHelper {
	public static final String KEY_TOKEN 					= "token";
	
	public static final String KEY_CHANNEL 					= "channelId";
	
	public static final String KEY_STATUS 					= "status";
		
	public static final String KEY_OPER 					= "oper";
	
	/**
	 * These are the values of "oper" in requests from Lua and in responses sent back to Lua.
	 */
	public static final int OPER_LOGIN						 = 1;
	public static final int OPER_LOGOUT						 = 2;
	public static final int OPER_PAY						 = 3;
	public static final int OPER_SHARE						 = 4;
	public static final int OPER_PLAYER_INFO			     = 5;
	public static final int OPER_EXIT						 = 6;

	/**
	 * Values of the "status" key in responses.
	 */
	public static final int STATUS_SUCCESS				   = 0;
	public static final int STATUS_FAIL						 = 1;

	/**
	 * A value of 0 means no Lua function is registered, and onResponses then discards results.
	 */
	private static int mFunc;
	public static void registerLuaFunc(int luaFunc) {
		// Releases the previous handle before replacing it. Passing 0 clears the registration.
		if (mFunc != 0) {
			Cocos2dxLuaJavaBridge.releaseLuaFunction(mFunc);
		}
		mFunc = luaFunc;
	}

	/**
	 * Loads the class by its full name and looks up the method by exact parameter types among the
	 * methods that class itself declares. invoke gets a null receiver, which suits static methods.
	 * A method that cannot be accessed ends in a printed IllegalAccessException, and an exception
	 * from the method arrives wrapped in InvocationTargetException.
	 */
	public static void getMethodAndExcute(String class_path_name, String method_name, Class[] ptypes, Object[] pars){  
        try{  
        	@SuppressWarnings("rawtypes")
        	Class clazz = Class.forName(class_path_name);  
            try {  
                //获取指定的方法  
            	Method method;
                method = clazz.getDeclaredMethod(method_name, ptypes);//getDeclaredMethod():根据方法名和相应的参数（类型），获取一个Method对象  
                try {  
                	Log.d("CommonTask",method.getName());
                    method.invoke(null,pars);//invoke():调用相应的静态方法  
                      
                } catch (IllegalArgumentException e) {  
                    e.printStackTrace();  
                } catch (IllegalAccessException e) {  
                    e.printStackTrace();  
                } catch (InvocationTargetException e) {  
                    e.printStackTrace();  
                }  
            } catch (NoSuchMethodException e) {  
                Log.d("CommonTask",class_path_name+"has no method "+method_name);
            }  
        } catch (ClassNotFoundException e) {  
            e.printStackTrace();  
        }  
    }
	public static void onResponses(final JSONObject info) {
		// mFunc is tested on the calling thread but read again inside run, so a handle replaced in
		// between receives the response.
		if (mFunc != 0) {
			Cocos2dxHelper.runOnGLThread(new Runnable() {
				@Override
				public void run() {
					// The object is serialised only when the GL task runs, so callers must not
					// modify it after passing it in.
					Cocos2dxLuaJavaBridge.callLuaFunctionWithString(mFunc, info.toString());
				}
			});
		}
    }
}
