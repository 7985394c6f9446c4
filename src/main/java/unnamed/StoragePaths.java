/*
 * Fixed storage paths; the test folder sits directly under the external storage root and is used
 * by DeviceInfoStore.
 */
package unnamed;

import android.os.Environment;

import java.io.File;

public interface StoragePaths {

	interface TestDirs {
		String EXTERNAL_DIR = Environment.getExternalStorageDirectory().getPath();
		String TEST_DIR = EXTERNAL_DIR + File.separator + "jdd_test_file";
	}

}
