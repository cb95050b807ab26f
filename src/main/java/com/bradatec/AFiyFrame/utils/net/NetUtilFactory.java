package com.bradatec.AFiyFrame.utils.net;

import com.bradatec.AFiyFrame.utils.net.net_Interface.INetConfig;
import com.bradatec.AFiyFrame.utils.net.net_Interface.INetUtil;

/**
 * 网络层入口：给出共用的网络工具（Volley 实现）和当前的网络配置。
 * 默认配置没有根地址（请求用自己的完整地址），数据 key 为 "results"。
 */
public class NetUtilFactory {
    protected static NetUtilFactory Instance;

    protected INetUtil netUtil;
    protected INetConfig currNetConfig = new INetConfig() {
        @Override
        public String DataKey() {
            return "results";
        }
    };

    protected NetUtilFactory() {
    }

    public static synchronized NetUtilFactory getInstance() {
        if (Instance == null)
            Instance = new NetUtilFactory();
        return Instance;
    }

    /** 同 getInstance() */
    public static NetUtilFactory $() {
        return getInstance();
    }

    public synchronized INetUtil getNetUtil() {
        if (netUtil == null)
            netUtil = new NetUtil();
        return netUtil;
    }

    public INetConfig getCurrNetConfig() {
        return currNetConfig;
    }
}
