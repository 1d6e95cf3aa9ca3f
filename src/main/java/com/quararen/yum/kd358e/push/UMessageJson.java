/*
 * Parses a push payload JSON string into a UMessageModle. Title, text, after_open and activity
 * come from the body object, and each key of the extra object is copied into a string map. Callers
 * get a lazily created static instance.
 */
package com.quararen.yum.kd358e.push;

import android.content.Context;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONObject;

public class UMessageJson extends JsonPacket {
    public static UMessageJson uMessageJson;
    public UMessageJson(Context context) {
        super(context);
    }

    /**
     * The first Context passed is kept for the instance's lifetime; later calls return that
     * instance and ignore their argument.
     */
    public static UMessageJson instance(Context context){
        if(uMessageJson==null){
            uMessageJson= new UMessageJson(context);
        }
        return uMessageJson;
    }

    public UMessageModle readJsonUMessageModle(String stringextra){
        UMessageModle bean=null;
        if (stringextra==null || stringextra.equals("")){
            System.gc();
            return null;
        }
        try{
            JSONObject jo=new JSONObject(stringextra);
            bean=new UMessageModle();
            JSONObject body=null;
            if(jo.has("body")){
                body=jo.getJSONObject("body");
                bean.setTitle(getString("title", body));
                bean.setText(getString("text",body));
                bean.setAfter_open(getString("after_open",body));
                bean.setActivity(getString("activity",body));
            }

            // The map is set even when extra is absent, so a parsed model carries an empty map
            // rather than none.
            Map<String, String> map = new HashMap<String, String>();
            if(jo.has("extra")){
                body=jo.getJSONObject("extra");
                if(body!=null && body.keys()!=null){
                    Iterator<String> iterator =  body.keys();
                    while(iterator.hasNext()){
                        String key = iterator.next();
                        String value = body.getString(key);
                        map.put(key,value);
                    }
                }
            }
            bean.setExtra(map);
        }catch(Exception e){
            // a payload that cannot be parsed yields no model
            e.printStackTrace();
            // Any JSON error, including a body or extra that is not an object, discards the partly
            // filled model and yields null.
            return null;
        }finally{
            System.gc();
        }
        return bean;
    }

}
