/*
 * Checks a remote XML manifest for a newer build and downloads the new APK to external storage.
 * checkUpdate runs isUpdateAvailable on a background thread, which fills versionInfo,
 * currentVersion and newVersion. UpdateResultTask and the dialog listeners then read these fields.
 * DownloadTask uses versionInfo's url and name, publishes progress through handler and stops when
 * cancelled is set. progressDialog, progressBar and infoView must be assigned before DownloadTask
 * starts, because the task dismisses progressDialog when it ends.
 */
package unnamed;

import android.app.Dialog;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Environment;
import android.os.Handler;
import android.widget.ProgressBar;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.HashMap;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * 检测软件更新
 */
public final class SoftUpdater {
	Context context;
	/**
	 * Holds the keys version, name and url from the manifest, and stays null until a fetch has
	 * been parsed.
	 */
	HashMap versionInfo;
	String currentVersion;
	String newVersion;
	/**
	 * The download percentage, written by DownloadTask before each message 1 to handler.
	 */
	int progress;
	/**
	 * Set by UpdateCancelListener. DownloadTask stops after writing the current chunk once it sees
	 * true.
	 */
	boolean cancelled = false;
	ProgressBar progressBar;
	TextView infoView;
	String downloadDir;
	Dialog progressDialog;
	/*
	 * 更新UI控件
	 */
	Handler handler = new UpdateHandler(this);

	public SoftUpdater(Context context) {
		this.context = context;
	}

	/**
	 * 检查软件更新
	 */
	public final void checkUpdate(final boolean showNoUpdateMsg) {
		new Thread(new UpdateCheckTask(this, showNoUpdateMsg)).start();
	}

	/**
	 * 检查更新版本
	 */
	final boolean isUpdateAvailable() {
		// This local version code is 0 if the package lookup fails, and then any positive manifest
		// version counts as newer.
		int sver = getVersionCode(context);
		currentVersion = getVersionName(context);
			try {
				HashMap hashMap = new HashMap();
				URL url = new URL("http://appserver.example/app/version.xml");
				HttpURLConnection conn = (HttpURLConnection) url.openConnection();
				InputStream is = conn.getInputStream();
				DocumentBuilderFactory factory = DocumentBuilderFactory
						.newInstance();
				factory.setExpandEntityReferences(false);
				DocumentBuilder builder = factory.newDocumentBuilder();
				Document document = builder.parse(is);
				is.close();
				conn.disconnect();
				Element root = document.getDocumentElement();
				// Reads only direct children of the root. Each known element contributes its first
				// child's text, and a later duplicate overwrites an earlier one.
				NodeList childNodes = root.getChildNodes();
				for (int j = 0; j < childNodes.getLength(); j++) {
					Node childNode = childNodes.item(j);
					if (childNode.getNodeType() == Node.ELEMENT_NODE) {
						Element childElement = (Element) childNode;
						if ("version".equals(childElement.getNodeName())) {
							hashMap.put("version", childElement.getFirstChild()
									.getNodeValue());
						} else if ("name".equals(childElement.getNodeName())) {
							hashMap.put("name", childElement.getFirstChild()
									.getNodeValue());
						} else if ("url".equals(childElement.getNodeName())) {
							hashMap.put("url", childElement.getFirstChild()
									.getNodeValue());
						}
					}
				}
				versionInfo = hashMap;
			} catch (Exception e) {
				e.printStackTrace();
			}
			// A fetch or parse failure leaves versionInfo at any earlier value, so an earlier
			// result may still be compared here.
			if (versionInfo != null) {
				int ver = Integer.valueOf((String) versionInfo.get("version"));// 获取更新版本
				newVersion = (String) versionInfo.get("name");
				// Compares integer codes, not names: manifest version 12 against local 11 reports
				// an update.
				if (ver > sver) {
					return true;
				}
			}
		return false;
	}

	private static boolean isInsideDir(File dir, File file) throws IOException {
		// The separator is appended so a sibling such as download2 does not pass as inside
		// download. Canonical paths resolve any .. segments before the comparison.
		String base = dir.getCanonicalPath() + File.separator;
		return file.getCanonicalPath().startsWith(base);
	}

	private static int getVersionCode(Context context)//获取版本号
    {
        int versionCode = 0;
        try{
            versionCode = context.getPackageManager().getPackageInfo("com.pridatra.together", 0).versionCode;
        }catch(PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return versionCode;
    }
	public static String getVersionName(Context context)//获取版本名
    {
        String versionName="";
        try{
            versionName = context.getPackageManager().getPackageInfo("com.pridatra.together", 0).versionName;
        }catch(PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return versionName;
    }

	/**
	 * 下载更新文件
	 */
	final class DownloadTask extends Thread {

		@Override
		public final void run() {
			try {
				if (Environment.getExternalStorageState().equals(
						Environment.MEDIA_MOUNTED)) {
					String sdcardPath = Environment.getExternalStorageDirectory() + "/";
					downloadDir = sdcardPath + "download";
					HttpURLConnection conn = (HttpURLConnection) new URL(
							(String) (versionInfo.get("url"))).openConnection();
					conn.connect();
					int length = conn.getContentLength();
					InputStream is = conn.getInputStream();
					File file1 = new File(downloadDir);
					if (!file1.exists())
						file1.mkdir();
					File apkFile = new File(downloadDir, (String) versionInfo
							.get("name"));
					if (!isInsideDir(file1, apkFile)) {
						is.close();
						throw new IOException("Invalid file name: "
								+ versionInfo.get("name"));
					}
					FileOutputStream fos = new FileOutputStream(apkFile);
					byte[] buf = new byte[1024];
					int count = 0;
					// Each pass reads up to 1024 bytes, updates progress from the running count
					// and the content length, and then writes the bytes. A non-positive read ends
					// the download with message 2. For example, 512000 of 1024000 bytes gives
					// progress 50.
					do {
						int numBytes = is.read(buf);
						count += numBytes;
						progress = (int) (((float) count / length) * 100);
						handler.sendEmptyMessage(1);// 更新进度
						if (numBytes <= 0) {
							handler.sendEmptyMessage(2);// 下载完成
							break;
						}
						fos.write(buf, 0, numBytes);
					} while (!cancelled);
					fos.close();
					is.close();
				}
			} catch (MalformedURLException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			}
			// Reached after success, after cancellation, when storage is not mounted, or after a
			// caught I/O failure alike.
			progressDialog.dismiss();// 关闭正在下载的进度条对话框
		}
	}
}
