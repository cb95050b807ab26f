/*
 * Network configuration: an optional root address, the response data key, and a result-logging
 * switch.
 */
package com.bradatec.AFiyFrame.utils.net.net_Interface;

public abstract class INetConfig {
	/** return 网络访问的根地址 * */
	public String RootUrl(){return null;}

	/** return 网络返回的数据实体key值 * */
	public abstract String DataKey();

	public boolean isPutResultLog(){return true;}

}
