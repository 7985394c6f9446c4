/*
 * Reads a channel string through the channel reader helper, splits it into a base URL and
 * key/value parameters, and keeps the result in one static cache that each getter reads through
 * getInfo. The string has the form base?key=value&key=value. It is loaded and parsed on first use,
 * and the cache is never cleared afterwards, so the parsed values stay fixed for the rest of the
 * process. Two helpers work the other way: one writes generated channel lines to a text file, and
 * the other turns a file of channel lines into a spreadsheet of ids and base URLs.
 */
package unnamed;

import android.content.Context;

import androidx.annotation.Nullable;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import javax.annotation.concurrent.NotThreadSafe;

import jxl.Workbook;
import jxl.write.Label;
import jxl.write.WritableSheet;
import jxl.write.WritableWorkbook;
import jxl.write.WriteException;
import jxl.write.biff.RowsExceededException;

/**
 * 渠道获取、写入工具类
 */
@NotThreadSafe
public class ChannelParams {

    /**
     * Null means the channel has not been loaded yet. parseInfo never returns null, so after the
     * first successful load this field stays set.
     */
    private static ChannelConfig cachedInfo = null;

	private static final String KEY_ID = "id";

	private static int defaultCount = 10000;

	/**
	 * 获取渠道 baseUrl 地址
	 */
	public static String getBaseUrl(Context context) {
		ChannelConfig channelInfo = getInfo(context);
		if (channelInfo != null) {
			return channelInfo.getBaseUrl();
		}
		// A missing config gives an empty string here, not null.
		return "";
	}

	/**
	 * 获取渠道id
	 */
	public static String getId(Context context) {
		// For a channel string such as base?id=12, this returns "12".
		return getParam(context, KEY_ID);
	}

	/**
	 * 获取渠道所有参数
	 */
	public static @Nullable
	Map<String,String> getParams(Context context) {
		ChannelConfig channelInfo = getInfo(context);
		if (channelInfo != null ) {
			return channelInfo.getParams();
		}
		return null;
	}

	/**
	 * Returns null when the key is absent from the parsed parameters, but an empty string when no
	 * config is available at all.
	 */
	public static String getParam(Context context, String key){
		ChannelConfig channelInfo = getInfo(context);
		if (channelInfo != null) {
			Map<String, String> params = channelInfo.getParams();
			return params.get(key);
		}
		return "";
	}

	/**
     *  这里使用内存缓存，防止每次读取渠道都要加载渠道文件到内存中
     */
    @Nullable
    private static ChannelConfig getInfo(Context context) {
        // The lazy load is not synchronized, which matches the class being marked as not thread
        // safe.
        if (cachedInfo == null) {
            loadInfo(context);
        }
        return cachedInfo;
    }

    private static void loadInfo(Context context) {
        if (cachedInfo == null) {
            cachedInfo = parseInfo(com.leon.channel.helper.ChannelReaderUtil.getChannel(context));
        }
    }

    /**
     * Example: "host/path?id=07&x=1" gives the base URL "host/path" and the parameters {id: "07",
     * x: "1"}. A pair with no '=' is dropped, and so is one with two, such as "a=b=c". A null
     * input gives an empty config.
     */
    private static ChannelConfig parseInfo(String info) {
		ChannelConfig channelConfig = new ChannelConfig();
		if (info == null) {
			return channelConfig;
        }

        // The '?' is escaped because split takes a regex. Only the text between the first and
        // second '?' is read as parameters.
        String[] split = info.split("\\?");

		channelConfig.setBaseUrl(split[0]);
		if (split.length > 1) {

			String[] channelParams = split[1].split("&");
			Map<String, String> param = new HashMap<>(channelParams.length);

			for (String channelParam : channelParams) {
				// String.split drops trailing empty parts, so "k=" yields one part and is skipped
				// rather than stored with an empty value.
				String[] keyValue = channelParam.split("=");
				if (keyValue.length == 2) {
					param.put(keyValue[0], keyValue[1]);
				}
			}
			channelConfig.setParams(param);
		}
		return channelConfig;
	}

    /**
     * 导出渠道表
     */
	private static void exportChannelSheet() {
		//获取绝对路径
		String xlsPath= "E:\\app\\sample_app\\channelrr.xls";
		//生成Excel
		File xlsFile = new File(xlsPath);
		OutputStream os = null;
		try {
			os = new FileOutputStream(xlsFile);
		} catch (FileNotFoundException e) {
			e.printStackTrace();
			return;
		}
		String filePath = "E:\\app\\sample_app\\app\\src\\main\\assets\\channel_total.txt";
			//读Txt
        WritableWorkbook workbook = null;
        try {
            //创建Excel工作簿
            workbook = Workbook.createWorkbook(os);
            //创建sheet
            String sheetName = "First Sheet";
            WritableSheet sheet0 = workbook.createSheet(sheetName, 0);
            // Each input line is parsed with parseInfo. Row r gets the id in column 0 and the base
            // URL in column 1.
            BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(
                    new FileInputStream(new File(filePath)), "UTF-8"));
            String line = null;
            int row = 0;
            try {
                line = bufferedReader.readLine();
                while (line != null) {
					ChannelConfig channelInfo = parseInfo(line);
					Map<String, String> params = channelInfo.getParams();
                    sheet0.addCell(new Label(0, row, params.get(KEY_ID)));
                    sheet0.addCell(new Label(1, row, channelInfo.getBaseUrl()));
                    line = bufferedReader.readLine();
                    row++;
                }
            } finally {
                bufferedReader.close();
            }
        } catch (IOException e1) {
            e1.printStackTrace();
        } catch (RowsExceededException e2) {
            e2.printStackTrace();
        } catch (WriteException e3) {
            e3.printStackTrace();
        } finally {
            // The workbook must be written before it is closed, and only a workbook that was
            // actually created is written.
            if (workbook != null) {
                try {
                    workbook.write();
                    workbook.close();
                    os.close();
                } catch (IOException | WriteException e) {
                    e.printStackTrace();
                }
            }
        }
	}

	public static void exportEvdokeys(String[] args) {
		// Writes 19 lines with indexes 2 to 20 and ids starting at 300 + 1942 = 2242. The first
		// line ends in 02?id=2242, because %02d only pads values below 10.
		writeChannelFile("C:\\Users\\Administrator\\Desktop\\work/evdokey_57.txt", "YTqutoutiao", 2, 19, 300 + 1942);
	}

	/**
	 * 常规多渠道写入
	 */
	public static void writeChannelFile(String evkParentPath, String baseUrl, int startIdx, int count, int startId) {
		// The target file is overwritten. Each line is baseUrl, a two-digit index, then ?id= and
		// the id, ended by CRLF. Example: base "ch", startIdx 2, count 2, startId 5 gives
		// "ch02?id=05" and "ch03?id=06". The try-with-resources block closes the writer.
		try (BufferedWriter writer = new BufferedWriter(new OutputStreamWriter(new FileOutputStream(new File(evkParentPath)), "UTF-8"))) {

			for (int i = startIdx; i < startIdx + count; i++) {
				writer.write(String.format(Locale.CHINA, "%s%02d?id=%02d", baseUrl, i, startId) + "\r\n");
				startId++;
			}

		} catch (IOException e) {
			e.printStackTrace();
		}
	}

}
