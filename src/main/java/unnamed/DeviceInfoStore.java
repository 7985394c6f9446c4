/*
 * Stores a channel code and a device id as plain text files in the test folder on external
 * storage, and keeps a static in-memory copy of each. A getter fills its copy from the file when
 * the copy is null. The save methods write the file and set the copy, and reset sets both copies
 * to null so the next getter reads the files again. An empty string counts as already loaded, so
 * after clearChannelInfo both getters return "" without reading the files until reset runs.
 */
package unnamed;

import android.content.Context;
import android.os.Environment;
import android.text.TextUtils;

import com.obraren.jdd.utils.DeviceUtils;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;

public class DeviceInfoStore {
	private static final String CHANNEL_INFO_FILE = "/app_channel_info.txt";
	private static final String DEVICE_INFO_FILE = "/app_device_info.txt";
    private static final String SEPARATOR = "#_#";
    /**
     * Null means not read yet. An empty string is returned as is, without reading the file.
     */
    private static String deviceCache;
    private static String channelCache;

	private static final String ANDROID_ID_FILE = Environment.getExternalStorageDirectory().toString() + "/xmscenesdk/android_id.txt";

	/**
	 * 读取外置文件夹中的内容
	 */
	private static String readDirFile(String fileName) {
		// A missing file gives an empty string rather than null.
		String result = "";
		File file = new File(StoragePaths.TestDirs.TEST_DIR + fileName);
		if (file.exists()) {
			result = readText(file);
		}
		return result;
	}

	@SuppressWarnings("ConstantConditions")
	private static String readStoredValue(String key) {
		String code = "";
		File file = new File(ANDROID_ID_FILE);
		if (!file.exists()) {
			file.getParentFile().mkdirs();
			try {
				file.createNewFile();
			} catch (IOException e) {

			}
		}
		BufferedReader bfr = null;
		try {
			bfr = new BufferedReader(new FileReader(file));
			String str;
			while ((str = bfr.readLine()) != null) {
				if (str.startsWith(key)) {
					String[] split = str.split(SEPARATOR);
					if (split.length >= 2) {
						code = split[1];
					}
				}

			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			try {
				if (bfr != null) {
					bfr.close();
				}
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		return code;
	}

	public static void clearChannelInfo(Context context) {
		File file = new File(StoragePaths.TestDirs.TEST_DIR + CHANNEL_INFO_FILE);
		file.delete();
		deviceCache = "";
		// This rewrites the device file with the id from DeviceUtils. The device cache is then set
		// to "" below, so getDeviceCode returns "" until reset is called.
		saveDeviceId(DeviceUtils.getDeviceId(context));
		channelCache = "";
		deviceCache = "";
	}

    /**
     * 必须要上下文对象否则无意义
     *
     * @param fileName 文件名
     * @param info     信息
     */
    private static void saveInfo(Context context, String fileName, String info) {
        // An empty value or a null context leaves the existing file untouched.
        if (TextUtils.isEmpty(info) || context == null) {
            return;
        }
        File file = new File(StoragePaths.TestDirs.TEST_DIR + fileName);
        if (!file.exists()) {
            // ensureFile only creates the directories. The file itself is created when writeText
            // opens it.
            ensureFile(StoragePaths.TestDirs.TEST_DIR, fileName);
        }
        writeText(file, info);
    }

    /**
     * Saves the channel that the test settings screen gives.
     */
    public static void saveChannel(Context context, String channel) {
        // The cache is set even when saveInfo skipped the write, so saving an empty channel
        // changes the cached value but leaves the old file in place.
        saveInfo(context, CHANNEL_INFO_FILE, channel);
        channelCache = channel;
    }

    /**
     * Saves the device id that the test settings screen gives.
     */
    public static void saveDeviceId(String deviceId) {
        // Unlike saveChannel, this writes without an emptiness check, so an empty id replaces the
        // file's contents.
        writeText(ensureFile(StoragePaths.TestDirs.TEST_DIR, DEVICE_INFO_FILE), deviceId);
        deviceCache = deviceId;
    }

    public static String getChannelCode() {
        if (channelCache == null) {
            channelCache = readDirFile(CHANNEL_INFO_FILE);
        }
        return channelCache;
    }

    public static String getDeviceCode() {
        if (deviceCache == null) {
            deviceCache = readDirFile(DEVICE_INFO_FILE);
        }
        return deviceCache;
    }

    /**
     * Drops the cached values, so the next read takes them from the files again.
     */
    public static void reset(){
        channelCache = null;
        deviceCache = null;
    }

    /**
     * 确保目录存在，返回目录下的文件
     */
    private static File ensureFile(String path, String fileName) {
        // The File is returned even if mkdirs fails, in which case the later write fails and is
        // only printed.
        File file = new File(path);
        if (!file.exists()) {
            file.mkdirs();
        }
        return new File(path, fileName);
    }

    private static void writeText(File file, String msg) {
        try {
            // FileWriter with a path replaces the file's contents rather than appending to them.
            FileWriter fileWriter = new FileWriter(file.getAbsolutePath());
            fileWriter.write(msg);
            fileWriter.flush();
            fileWriter.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    private static String readText(File file) {
        String ret = "";
        try {
            FileReader fileReader = new FileReader(file.getAbsolutePath());
            int read;
            char[] buffer = new char[1024];
            // Reads in chunks of 1024 chars using the platform's default charset and joins them
            // into a single string.
            while ((read = fileReader.read(buffer)) != -1) {
                ret = ret + new String(buffer, 0, read);
            }
            fileReader.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return ret;
    }
}
