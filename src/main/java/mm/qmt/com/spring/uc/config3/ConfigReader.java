/*
 * Looks up string settings by key in the product config held by ProductInfo, loading it through
 * UrlConfigLoader first when none is present. readConfig is the entry point used by the static URL
 * holders, while findConfigValue only scans config that is already loaded. Both return an empty
 * string instead of throwing.
 */
package mm.qmt.com.spring.uc.config3;

import com.spring.app.ProductInfo;
import mm.qmt.com.spring.uc.launch.model.UrlConfigLoader;

public class ConfigReader {

    /**
     * 读取指定key的value,没有则为空串
     */
    public static String readConfig(String key){
        String value = "";
        try {
            // Loading runs only while no config exists, so later calls reuse the loaded one.
            if(ProductInfo.getProductConfig()==null){
                new UrlConfigLoader().loadUrlConfig();
            }

            value = findConfigValue(key);
        }catch (Exception e){
            e.printStackTrace();
        }
        return value;
    }

    /**
     * 读取配置value
     */
    public static String findConfigValue(String key){
        String value = "";
        try {
            if(ProductInfo.getProductConfig()!=null){
                // Scans the first addrCount items without stopping at a match, so if "login_url"
                // appears twice the second value is returned.
                for (int i = 0;i<ProductInfo.getProductConfig().addrCount;i++){
                    if(ProductInfo.getProductConfig().actionItems.get(i).key.equals(key)){
                        value = ProductInfo.getProductConfig().actionItems.get(i).value;
                    }
                }
            }
        }catch (Exception e){
            e.printStackTrace();
        }
        return value;
    }
}
