/*
 * Turns a line-based configuration text into a ResourceConfig. readLines loads a UTF-8 file and
 * cuts each line at its first space. parse works on the lines field, where a section starts at a
 * line containing "[name]" and ends at the next blank line. The [base] section supplies three
 * counts and several values by position. The counts then decide how many mds_i, plat_i and game_i
 * sections are read, in that order. Fields are taken by their position within a section, except
 * the single file entry of each resource group, which is found by key.
 */
package mm.qmt.com.spring.uc.config2;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

import com.spring.app.StateFlags;
import mm.qmt.com.spring.uc.update.model.AppSettings;
import mm.qmt.com.spring.uc.update.model.PlatInfo;
import mm.qmt.com.spring.uc.update.model.ResourceGroup;
import mm.qmt.com.spring.uc.update.model.group.ResourceFile;
import mm.qmt.com.spring.uc.utils.LogUtil.DebugLog;
import mm.qmt.com.spring.uc.utils.LogUtil.FileLogger;

/*
 * 配置解析
 */
public class ConfigParser {

	/*
	 * 配置下载路径
	 */
	public String configUrl = "http://www.config-host.example/test/ptg.php";

	/**
	 * Working text for parse and the section readers; readLines returns its result instead of
	 * filling this list, so the caller has to store it here before calling parse.
	 */
	public List<String> lines = new ArrayList<String>();
	
	/* 取每行首单词 */
	public String firstWord(String line) {
		// Trims, then keeps only the text before the first space, e.g. "  size=120 kb" becomes
		// "size=120". A blank line becomes "", which the section readers treat as a section end.
		// After trim a non-empty string never starts with a space, so the check only excludes -1.
		String lineNew = line.trim();

		int indexOfBlank = lineNew.indexOf(" ");

		if (indexOfBlank > 0) {
			lineNew = lineNew.substring(0, indexOfBlank);
		}

		return lineNew;
	}

	/* 取键值 */
	public String getValue(List<String> list, String key) {
		boolean found = false;
		String foundLine = "";

		// Substring match: the first line in list order that contains key + "=" anywhere wins, so
		// "url" also matches a line such as "cdnurl=...".
		for (String line : list) {
			if (line.indexOf(key + "=") > -1) {
				foundLine = line;
				found = true;
				break;
			}
		}

		if (found) {
			// The value is everything after the first '=' in that line, e.g. "size=120" gives
			// "120". When the key is absent null is returned, and a caller that parses it as a
			// number throws.
			int indexOfEqual = foundLine.indexOf("=");
			if (indexOfEqual > 0) {
				foundLine = foundLine.substring(indexOfEqual + 1);
			}

			return foundLine;
		} else {
			return null;
		}
	}

	/**
	 * 解析配置
	 * 
	 * @return 配置对象
	 */
	public ResourceConfig parse() {

		// ------
		normalizeLines();

		// parseBase must run first because the three counts drive the later loops. Platforms are
		// parsed before games so that findPlatform can resolve each game's platform.
		ResourceConfig config = new ResourceConfig();

		// 解析BASE
		ArrayList<String> baseLines = readSection("base");
		parseBase(config, baseLines);

		// ------
		// 解析下载的产品
		parseResources(config, baseLines);

		// 解析平台
		parsePlatforms(config, baseLines);

		// 解析应用
		parseGames(config, baseLines);

		return config;
	}

	/**
	 * 解析BASE区域
	 * 
	 * @param config
	 *            配置对象
	 * @param lines
	 *            行集合
	 */
	public void parseBase(ResourceConfig config, ArrayList<String> lines) {
		try {

			// Index 0 of each section is its "[...]" header, which stripKey leaves unchanged since
			// it has no '=', so values start at index 1. For example ["[base]","3","2",...] gives
			// resourceCount 3 and platformCount 2. A missing or non-numeric line throws, is
			// printed, and leaves that field and all later ones at their ResourceConfig defaults.
			config.resourceCount = Integer.parseInt(lines.get(1));
			config.platformCount = Integer.parseInt(lines.get(2));
			config.gameCount = Integer.parseInt(lines.get(3));
			config.appVersion = lines.get(4);
			config.serverUrl = lines.get(5);
			config.cdnUrl = lines.get(6);
			config.packageName = lines.get(7);
			config.channelName = lines.get(8);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/* 去掉 "键=" 前缀，只保留值 */
	public String stripKey(String line) {
		// Only cuts when '=' is past position 0, so "=x" and lines without '=' pass through
		// unchanged, while "url=a=b" gives "a=b".
		int indexOfEqual = line.indexOf("=");
		if (indexOfEqual > 0) {
			line = line.substring(indexOfEqual + 1);
		}

		return line;
	}

	public void normalizeLines() {
		for (String line : lines) {
			firstWord(line);
		}
	}

	/**
	 * 解析资源文件项
	 * 
	 * @param config
	 *            配置对象
	 * @param baseLines
	 *            行集合
	 */
	public void parseResources(ResourceConfig config, ArrayList<String> baseLines) {
		try {
			// 资源文件个数
			for (int i = 0; i < config.resourceCount; i++) {
				// One section per index from 0 to resourceCount-1, named mds_0, mds_1 and so on.
				// Positions 1 to 6 map to url, file name, md5, size, extra and version.
				ArrayList<String> resLines = readSection("mds_" + i);

				ResourceGroup resGroup = new ResourceGroup();
				resGroup.url = resLines.get(1);
				resGroup.fileName = resLines.get(2);
				resGroup.md5 = resLines.get(3);
				resGroup.size = Integer.parseInt(resLines.get(4));
				resGroup.extra = resLines.get(5);
				resGroup.version = resLines.get(6);

				// 解析分组中的文件
				try {
					// 取元素的实际结构
					ArrayList<String> rawResLines = readRawSection("mds_" + i);

					// 文件个数1
					for (int j = 0; j < 1; j++) {
						ResourceFile resFile = new ResourceFile();

						String keyUrl = "url";
						String keyName = "name";
						String keySize = "size";
						resFile.url = getValue(rawResLines, keyUrl);
						resFile.name = getValue(rawResLines, keyName);
						resFile.size = Integer.parseInt(getValue(rawResLines, keySize));

						resGroup.files.add(resFile);

					}
				} catch (Exception e) {
					e.printStackTrace();
					FileLogger.writeInfoLog("[common]文件下载失败！\n");
					DebugLog.logTrace("[common]文件下载失败！\n," + e);
				}

				config.resources.add(resGroup);
			}
		} catch (Exception e) {
			// Any error in the positional part ends the whole loop; groups added before it stay in
			// config.resources.
			e.printStackTrace();
			FileLogger.writeInfoLog("获取[common]数据出错！\n");
			DebugLog.logTrace("获取[common]数据出错！\n," + e);
		}
	}

	/**
	 * 读取指定区域的各行，去掉键只保留值
	 * 
	 * @param identifier
	 *            标识
	 */

	ArrayList<String> readSection(String identifier) {
		// Collects from the first line containing "[identifier]" up to, but not including, the
		// next blank line, keeping the header at index 0. The brackets keep "mds_1" from matching
		// "[mds_10]". An absent identifier yields an empty list, so a caller's get(1) throws.
		ArrayList<String> sectionLines = new ArrayList<String>();

		// 是否找到开头
		boolean foundID = false;

		for (String line : lines) {
			// 找到子项名
			if (line.indexOf("[" + identifier + "]") >= 0) {
				foundID = true;
			}

			// 遇到空行，区域结束
			if (foundID && line.trim().equals("")) {
				break;
			}

			if (foundID) {
				sectionLines.add(stripKey(line));
			}
		}

		return sectionLines;
	}

	/**
	 * 解析平台
	 * 
	 * @param config
	 *            配置对象
	 * @param baseLines
	 *            基础行集合
	 */
	public void parsePlatforms(ResourceConfig config, ArrayList<String> baseLines) {
		try {
			// Filtering only happens when this flag value equals 1. In that case platforms whose
			// type is not 1 are skipped but still count towards platformCount.
			int pType = StateFlags.stateIdle;// 筛选平台（1=只保留类型为1的平台）

			for (int i = 0; i < config.platformCount; i++) {
				ArrayList<String> palatLines = readSection("plat_" + i);

				PlatInfo plat = new PlatInfo();
				plat.id = palatLines.get(1);
				plat.name = palatLines.get(2);
				plat.cover = palatLines.get(3);
				plat.url = palatLines.get(4);
				plat.packageName = palatLines.get(5);
				plat.serverCode = palatLines.get(6);
				plat.version = palatLines.get(7);
				plat.displayMode = palatLines.get(8);
				// Type comes from position 10; position 9 is not read.
				plat.type = Integer.valueOf(palatLines.get(10));
				if (pType == 1) {
					if (plat.type != 1) {
						continue;
					}
				}
				config.platforms.add(plat);
			}
		} catch (Exception e) {
			// A bad or missing plat_i section stops the loop; platforms read before it are kept.
			e.printStackTrace();
			FileLogger.writeInfoLog("[plat]数据格式出错或给定的palt_num的值与实际不符！\n");

			System.out.print("[plat]数据格式出错或给定的palt_num的值与实际不符！" + config.platformCount);
		}
	}

	/**
	 * 解析游戏
	 * 
	 * @param config
	 *            配置对象
	 * @param baseLines
	 *            基础行集合
	 */
	public void parseGames(ResourceConfig config, ArrayList<String> baseLines) {

		try {
			// 应用个数
			for (int i = 0; i < config.gameCount; i++) {
				ArrayList<String> gameLines = readSection("game_" + i);

				AppSettings app = new AppSettings();

				app.appCode = gameLines.get(1);
				app.packageName = gameLines.get(2);

				String platType = gameLines.get(3);
				// findPlatform returns null when no parsed platform has this id. platformCode
				// keeps the raw text either way, and findGamesByChannel matches on it.
				app.platform = config.findPlatform(platType);
				app.platformCode = gameLines.get(3);

				app.name = gameLines.get(4);// 游戏名称
				app.flag = Integer.parseInt(gameLines.get(5));

				app.level = gameLines.get(6);

				app.version = gameLines.get(7);
				app.cover = gameLines.get(8);
				app.url = gameLines.get(9);
				app.icon = gameLines.get(10);
				app.defaultFeatures = gameLines.get(11);
				app.rules = gameLines.get(12);

				app.qq = gameLines.get(13);

				// ------
				config.games.add(app);
			}

		} catch (Exception e) {
			e.printStackTrace();
			FileLogger.writeInfoLog("[game]数据格式出错或给定的game_num的值与实际不符！\n");

			System.out.print("[game]数据格式出错或给定的game_num的值与实际不符！");
		}
	}

	/**
	 * 读取指定区域的原始各行（保留键）
	 * 
	 * @param identifier
	 *            标识
	 */
	ArrayList<String> readRawSection(String identifier) {
		// Same section bounds as readSection, but lines keep their "key=" part, which getValue
		// needs.
		ArrayList<String> sectionLines = new ArrayList<String>();

		// 是否找到开头
		boolean foundID = false;

		for (String line : lines) {
			// 找到子项名
			if (line.indexOf("[" + identifier + "]") >= 0) {
				foundID = true;
			}

			// 遇到空行，区域结束
			if (foundID && line.trim().equals("")) {
				break;
			}

			if (foundID) {
				sectionLines.add(line);
			}
		}

		return sectionLines;

	}

	/*
	 * 读取文件
	 */
	public List<String> readLines(String fileName) {

		// Returns an empty list when the path is not a regular file or cannot be opened. On an
		// IOException during reading, the lines read so far are returned.
		List<String> firstLines = new ArrayList<String>();
		InputStreamReader read = null;
		File file = new File(fileName);
		if (file.isFile() && file.exists()) { // 判断文件是否存在
			System.out.println("******************** file  exist!");

			try {

				String encoding = "UTF-8";
				read = new InputStreamReader(new FileInputStream(file), encoding);// 考虑到编码格式
				BufferedReader bufferedReader = new BufferedReader(read);
				String lineTxt = null;
				try {
					while ((lineTxt = bufferedReader.readLine()) != null) {
						// Each line is cut at its first space before being stored, so no stored
						// value contains a space.
						lineTxt = firstWord(lineTxt);
						firstLines.add(lineTxt);
					}
					bufferedReader.close();
					read.close();
				} catch (IOException e) {
					e.printStackTrace();
					System.out.println("已完全读入");
				}
			} catch (UnsupportedEncodingException e) {
				FileLogger.writeInfoLog("[config] 0 file read fail！\n" + e);

				e.printStackTrace();
			} catch (FileNotFoundException e) {
				FileLogger.writeInfoLog("[config] 1 file read fail！\n" + e);

				e.printStackTrace();
			}
		} else {
			FileLogger.writeInfoLog("[config] file not exist！\n");

			System.out.println("file not exist!");
		}

		return firstLines;
	}

}
