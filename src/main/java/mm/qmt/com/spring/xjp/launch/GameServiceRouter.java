/*
 * Maps a game name and a message to an Intent for one of three services. It matches by substring:
 * the game name picks a family, and keywords in msg pick the service. It returns null when nothing
 * matches.
 */
package mm.qmt.com.spring.xjp.launch;

import android.content.Context;
import android.content.Intent;

import mm.qmt.com.spring.xjp.zshu.fw.bfedy1.V1_Bfedy1_BhwhService;
import mm.qmt.com.spring.xjp.zshu.fw.bfedy1.V1_Bfedy1_DdzService;
import mm.qmt.com.spring.xjp.zshu.fw.bflyedy.V1_Bflyedy_DdzService;

public class GameServiceRouter {
	
	public static Intent route(String gameName, String msg, Context mCon) {
		Class<?> cls=null;
		try {
            if (gameName.contains("边锋二打一")) {
                if(msg.contains("斗地主")){
                	cls=V1_Bfedy1_DdzService.class;
                }
                else if(msg.contains("保皇")&&msg.contains("威海")){
                    cls=V1_Bfedy1_BhwhService.class;
                }
            } else if (gameName.contains("边锋老友二打一")) {
                if(msg.contains("斗地主")){
                	cls=V1_Bflyedy_DdzService.class;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        if(cls != null){
        	Intent startIntent = new Intent(mCon, cls);
        	return startIntent;
        }
		
		// Also reached when gameName or msg is null, because the resulting exception is caught and
		// cls stays null.
		return null;
	}
	
	
}
