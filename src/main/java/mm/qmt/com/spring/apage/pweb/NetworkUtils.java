/*
 * Reports whether any network from ConnectivityManager.getAllNetworkInfo is connected and has the
 * type name WIFI or MOBILE, compared case-insensitively. Connected networks of any other type are
 * ignored, so false means neither kind is connected.
 */
package mm.qmt.com.spring.apage.pweb;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class NetworkUtils
{
	public static boolean isNetworkAvailable(Context context)
	{
		boolean isWifi=false;
		boolean isAp=false;
		ConnectivityManager connManager = (ConnectivityManager)context.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo[]allnetinfo=connManager.getAllNetworkInfo();
		//判断WIFI或移动网络是否已连接
		for(NetworkInfo info:allnetinfo)
		{
			if (info.getTypeName().equalsIgnoreCase("WIFI"))
			{
				if(info.isConnected())
				{
					isWifi = true ;
				}
			}
			if (info.getTypeName().equalsIgnoreCase("MOBILE"))
			{
				if(info.isConnected())
				{
					isAp = true ;
				}
			}
			
		}
		if (!isWifi&&!isAp) {
			return false;
		}
		
		return true;
	}

}
