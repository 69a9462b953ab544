/*
 * Resolves host names for OkHttp by asking an HTTP DNS service for an address first, and using the
 * system resolver when that gives none. One shared instance is built from the first Context passed
 * to getInstance; later calls reuse it and ignore their context.
 */
package com.taldabex.community.global.func.verifycode;

import android.content.Context;
import android.util.Log;

import com.alibaba.sdk.android.httpdns.HttpDns;
import com.alibaba.sdk.android.httpdns.HttpDnsService;

import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.Arrays;
import java.util.List;

import okhttp3.Dns;

public class HttpDnsResolver implements Dns {

    //系统默认DNS
    private final static Dns systemDns = Dns.SYSTEM;

    HttpDnsService httpDns;

    private static HttpDnsResolver instance;

    private HttpDnsResolver(Context context){
        httpDns = HttpDns.getService(context,"account id");
    }

    public static HttpDnsResolver getInstance(Context context){
        if(instance==null){
            instance=new HttpDnsResolver(context);
        }
        return instance;
    }

    @Override
    public List<InetAddress> lookup(String hostname) throws UnknownHostException {
        String ip;
        // A null result sends this lookup to the system resolver in the else branch.
        ip = httpDns.getIpByHostAsync(hostname);
        if(ip!=null){
            // Passing an IP literal to getAllByName only checks its format, so this yields a
            // one-element list without another lookup.
            List<InetAddress> inetAddresses = Arrays.asList(InetAddress.getAllByName(ip));
            Log.e("OkHttpDns","inetAddresses:"+inetAddresses);
            return inetAddresses;
        }else{
            //如果没匹配到
            //返回系统默认的
            return Dns.SYSTEM.lookup(hostname);
        }
    }
}
