/*
 * Holds the parsed configuration: the base counts and values, plus lists of resource groups, games
 * and platforms. Lookups by code scan the game and platform lists in insertion order and return
 * the first match. Channel filtering returns every game whose platform code equals the given
 * channel.
 */
package mm.qmt.com.spring.uc.config2;

import java.util.ArrayList;
import java.util.List;

import mm.qmt.com.spring.uc.update.model.AppSettings;
import mm.qmt.com.spring.uc.update.model.PlatInfo;
import mm.qmt.com.spring.uc.update.model.ResourceGroup;

public class ResourceConfig {

	/**
	 * Counts from the [base] section. They bound how many numbered sections the parser reads, not
	 * how many entries end up in the lists.
	 */
	public int resourceCount = 0;
	public int platformCount = 0;
	public int gameCount = 0;
	public String appVersion = "";
	public String serverUrl = "";
	public String cdnUrl = "";
	public String packageName = "";
	public String channelName = "";

	public ArrayList<ResourceGroup> resources = new ArrayList<ResourceGroup>();// [common]
	public ArrayList<AppSettings> games = new ArrayList<AppSettings>();// [game]
	public ArrayList<PlatInfo> platforms = new ArrayList<PlatInfo>();// [plat]

	/*
	 * 由gameCode获取一个AppSettings
	 */
	public AppSettings findGame(String appCode) {
		for (AppSettings appset : games) {
			if (appset.appCode.equals(appCode)) {
				return appset;
			}
		}
		return null;
	}

	/*
	 * 由palCode获取PlatInfo
	 */
	public PlatInfo findPlatform(String palCode) {
		for (PlatInfo plat : platforms) {
			// Matches on the platform id exactly as parsed; returns null when no entry matches.
			if (plat.id.equals(palCode)) {
				return plat;
			}
		}
		return null;

	}

	/*
	 * 由channel筛选游戏
	 */
	public List<AppSettings> findGamesByChannel(String channel) {
		// Returns an empty list when no game's platformCode equals channel, and null if the scan
		// throws, so callers have to handle both results.
		List<AppSettings> resultGames = null;
		try {
			resultGames = new ArrayList<AppSettings>();
			for (AppSettings as : games) {

				if (as.platformCode.equals(channel)) {
					resultGames.add(as);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
		return resultGames;
	}
}
