/*
 * Downloads a file from a URL into a given or automatically chosen directory while a dialog built
 * in code shows progress, then opens the package installer on the saved file. onCreate builds the
 * views, stores the context and starts a DownloadTask. The task's background method sends an HTTP
 * GET, through the system default proxy unless Wi-Fi has an address, and streams the body to disk
 * while publishing one reused DownloadProgress object. onProgressUpdate draws progress, or on
 * error and timeout states spends the shared retry counter by clicking the retry button, which
 * cancels the running task and starts a new one.
 */
package app.download;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Proxy;
import android.net.Uri;
import android.net.wifi.WifiManager;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.os.StatFs;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.SocketException;
import java.net.SocketTimeoutException;
import java.text.DecimalFormat;
import java.text.NumberFormat;

import org.apache.http.Header;
import org.apache.http.HttpEntity;
import org.apache.http.HttpHost;
import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.params.HttpClientParams;
import org.apache.http.conn.params.ConnRoutePNames;
import org.apache.http.conn.scheme.PlainSocketFactory;
import org.apache.http.conn.scheme.Scheme;
import org.apache.http.conn.scheme.SchemeRegistry;
import org.apache.http.conn.ssl.SSLSocketFactory;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.impl.conn.SingleClientConnManager;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;

public class DownloadDialog extends Dialog{

	private static final int MEGABYTE = 1024 * 1024;
	private static final int KILOBYTE = 1024;
	private static final int MAX_RETRIES = 3;

	protected Context context;
	/**
	 * Shared by every task started from this dialog; each error or timeout update decrements it,
	 * and it is reset to MAX_RETRIES once retries run out.
	 */
	protected int remainingRetries = MAX_RETRIES;

	private Button retryButton;
	private Button cancelButton;
	private TextView statusText;
	private TextView sizeText;
	private TextView percentText;
	private TextView errorText;
	private ProgressBar progressBar;
	private LinearLayout progressLayout;

	/**
	 * Formats the downloaded/total ratio, e.g. 0.5 becomes a locale percent string such as 50%.
	 */
	private final NumberFormat percentFormat = NumberFormat.getPercentInstance();
	/**
	 * Shows sizes with at most two decimals, e.g. 1.5 MB or 2048 KB.
	 */
	private final DecimalFormat sizeFormat = new DecimalFormat("###.##");

	private String url;
	private String saveDir;
	
	/**
	 * Always the most recently started task; the retry and cancel buttons cancel whatever task
	 * this holds.
	 */
	private DownloadTask task;

	public DownloadDialog(Context context) {
		super(context);
	}
	
	/**
	 * Set file permission
	 * @param permission {Unix} permission string
	 * @param path target directory or file
	 */
	public void setFilePermissions(String permission, String path) {
		// Runtime.exec splits the single command string on whitespace. The call waits for chmod to
		// finish so the mode is set before the caller goes on, and any failure is only printed.
		try {
			String command = "chmod " + permission + " " + path;
			Runtime runtime = Runtime.getRuntime();
			Process proc = runtime.exec(command);
			proc.waitFor();
		} catch (IOException e) {
			e.printStackTrace();
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Check the external storage for sufficient space
	 * @param requiredSpace number of bytes needed
	 * @return if there's sufficient external storage, then
	 * returns true. otherwise, returns false.
	 */
	public boolean hasFreeSpace(long requiredSpace) {
		// Stays false unless external storage is mounted and readable, so callers fall back to
		// another location in every other case.
		boolean hasSpace = false;
		String state = Environment.getExternalStorageState(); //get sdcard state
		if (android.os.Environment.MEDIA_MOUNTED.equals(state)) {
			String sdcardPath = Environment.getExternalStorageDirectory().getAbsolutePath();
			try {
				// Free bytes are available blocks times block size, e.g. 1000 blocks of 4096 bytes
				// give 4,096,000. That exceeds the 2,097,452 default size, so the result would be
				// true. Any RuntimeException from StatFs leaves the result false.
				StatFs statfs = new StatFs(sdcardPath);
				long availableBlocks = (long) statfs.getAvailableBlocks();
				long blocSize = statfs.getBlockSize();
				long availableSize = availableBlocks * blocSize;
				// The comparison is strict, so exactly requiredSpace free bytes counts as not
				// enough.
				if (availableSize > requiredSpace) {
					hasSpace = true;
				}
			} catch (RuntimeException e) {
			}
		}
		return hasSpace;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must come before setContentView, because Android rejects window feature requests once
		// content is set.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		LinearLayout ll = new LinearLayout(getContext());
		ll.setOrientation(LinearLayout.VERTICAL);
		LinearLayout.LayoutParams llparams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.FILL_PARENT);
		ll.setLayoutParams(llparams);
		statusText = new TextView(getContext());
		statusText.setPadding(10, 10, 0, 0);
		statusText.setText("正在获取下载文件大小，请稍候...");
		ll.addView(statusText,  new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
		progressBar = new ProgressBar(getContext(), null, android.R.attr.progressBarStyleHorizontal);
		progressBar.setIndeterminate(false);
		// Progress is shown as whole percent from 0 to 100; onProgressUpdate scales the ratio by
		// 100 to match.
		progressBar.setMax(100);
		progressBar.setPadding(10, 0, 10, 0);
		LinearLayout.LayoutParams pparams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		pparams.setMargins(0, 10, 0, 0);
		pparams.gravity = Gravity.CENTER;
		progressBar.setLayoutParams(pparams);
		ll.addView(progressBar);
		progressLayout = new LinearLayout(getContext());
		percentText = new TextView(getContext());
		percentText.setPadding(10, 0, 0, 0);
		percentText.setText("0%");
		progressLayout.addView(percentText, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
		sizeText = new TextView(getContext());
		LinearLayout.LayoutParams sparams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		sparams.setMargins(60, 0, 0, 0);
		progressLayout.addView(sizeText, sparams);
		ll.addView(progressLayout, pparams);
		errorText = new TextView(getContext());
		errorText.setText("很抱歉下载失败，请检查网络后重新下载");
		LinearLayout.LayoutParams etparams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        etparams.setMargins(20, 10, 0, 0);
    	// The error line stays hidden until an error or timeout update shows it.
    	errorText.setVisibility(View.GONE);
		ll.addView(errorText, etparams);
		LinearLayout buttonLayout = new LinearLayout(getContext());
		buttonLayout.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
		buttonLayout.setPadding(10, 10, 10, 5);
		retryButton = new Button(getContext());
		retryButton.setText("重新下载");
		// Resets every view to the first-attempt look, then replaces the task with a fresh one.
		// Automatic retries from onProgressUpdate also come through this listener.
		retryButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				statusText.setVisibility(View.VISIBLE);
				progressBar.setVisibility(View.VISIBLE);
				progressLayout.setVisibility(View.VISIBLE);
				errorText.setVisibility(View.GONE);
				statusText.setText("正在获取下载文件大小，请稍候...");
				progressBar.setProgress(0);
				percentText.setText("0%");
				sizeText.setText("");
				// Stops the running transfer first; its read loop checks isCancelled, so it ends
				// before the new task writes the same file.
				task.cancel(true);
				if(saveDir!=null){	
					task = new DownloadTask();
					task.execute(url,saveDir);
				}else{
					task = new DownloadTask();
					task.execute(url);
				}
			}
		});
		cancelButton = new Button(getContext());
		cancelButton.setText("取消");
		cancelButton.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View view) {
				// Cancels the background transfer as well as the dialog, so the loop stops writing
				// once it sees the cancel.
				task.cancel(true);
				cancel();
			}
		});
		LinearLayout.LayoutParams bparams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT, 1);
		bparams.gravity = Gravity.CENTER;
		buttonLayout.addView(retryButton, bparams);
		buttonLayout.addView(cancelButton, bparams);
		ll.addView(buttonLayout);
		setContentView(ll);
		// Widens the dialog window to the screen width while keeping its height to the content.
		getWindow().setLayout(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		// Must be set before the task starts, because getProxy, the cache-dir fallback and the
		// install intent all read this field.
		context = this.getContext();
		// With no saveDir the task gets one argument, and doInBackground then picks external
		// storage or the cache directory itself.
		if(saveDir!=null){	
			task = new DownloadTask();
			task.execute(url,saveDir);
		}else{
			task = new DownloadTask();
			task.execute(url);
		}
	}
	
	/**
	 * Both url constructors only store values; nothing runs until the dialog is shown and onCreate
	 * starts the task.
	 */
	public DownloadDialog(Context context,String url) {
		super(context);
		this.url=url;
	}
	public DownloadDialog(Context context,String url,String saveDir) {
		super(context);
		this.url=url;
		this.saveDir=saveDir;
	}

	private class DownloadTask extends AsyncTask<String, DownloadProgress, String> {
		/**
		 * Used as the total whenever the response gives no positive Content-Length, both for the
		 * space check and for the progress display.
		 */
		final int defaultFileSize=2097452;
		/**
		 * Minimum number of new bytes between progress updates.
		 */
		final int bufferSize = 2048;										
		/**
		 * Values for DownloadProgress.state; onProgressUpdate switches on them.
		 */
		static final int STATE_PROGRESS = 0;
		static final int STATE_ERROR = 1;
		static final int STATE_TIMEOUT = 2;
		
		static final int CONNECT_TIMEOUT = 15*1000;//连接超时
		static final int SOCKET_TIMEOUT = 15*1000;//读取超时
				
		/**
		 * Builds a client with 15-second connect and read timeouts and redirects enabled, on a
		 * single-connection manager that knows http on port 80 and https on port 443.
		 */
		private HttpClient createHttpClient(){
			HttpParams http_params = new BasicHttpParams();
			HttpConnectionParams.setConnectionTimeout(http_params, CONNECT_TIMEOUT);
			HttpConnectionParams.setSoTimeout(http_params, SOCKET_TIMEOUT);
			HttpClientParams.setRedirecting(http_params, true);
			HttpClient client = null;
			try {
				SchemeRegistry schemeRegistry = new SchemeRegistry();
				schemeRegistry.register(new Scheme("http", PlainSocketFactory.getSocketFactory(), 80));
				schemeRegistry.register(new Scheme("https", SSLSocketFactory.getSocketFactory(), 443));
				SingleClientConnManager mgr = new SingleClientConnManager(http_params, schemeRegistry);
				client = new DefaultHttpClient(mgr, http_params);
			} catch (Exception e) {
				client = new DefaultHttpClient(http_params);
			}
			return client;
		}
		/**
		 * Starts from the system default proxy host and port, then clears the host when Wi-Fi is
		 * enabled and connected, so Wi-Fi traffic goes direct.
		 */
		private HttpHost getProxy(){
			String hostName = Proxy.getDefaultHost();		//智能判断代理
	        int port = Proxy.getDefaultPort();				//smart detect the proxy
	        boolean isWifi=false;
	        try{
	        	Context con = DownloadDialog.this.context;
	        	if(con!=null){
	        		WifiManager wifi=(WifiManager)con.getSystemService(Context.WIFI_SERVICE);
	        		if(wifi!=null && wifi.isWifiEnabled()){
	        			try{
	        				// A zero IP address means Wi-Fi is on but not connected, so the proxy
	        				// is kept. If reading connection info throws, Wi-Fi is assumed.
	        				isWifi=wifi.getConnectionInfo().getIpAddress()!=0;
	        			}catch(Exception e){
	        				isWifi=true;
	        			}
	        		}
	        	}
	        }catch(Exception e){
	        	isWifi=false;
	        }
	        if(isWifi){
	        	hostName = null;	//如果是无线连接则直接清空代理地址
        	}//如是wap联网，代理项由系统控制；
	        // Returns null when there is no default host or Wi-Fi cleared it; the caller then sets
	        // no proxy and no extra headers.
	        return hostName!=null?new HttpHost(hostName, port):null;
		}
		
		@Override
		protected String doInBackground(String... params) {
			// params[0] is the URL and the optional params[1] is the target directory, matching
			// the two execute forms in the dialog.
			String mUrl = params[0];
			String destLoc = null;
			if(params.length>1){
				destLoc=params[1];
			}
			String filePath="";
			int progress = 0;
			long mTotalFileSize = defaultFileSize;
			InputStream is=null;
			FileOutputStream os=null;
			HttpClient mClient = null;
			DownloadProgress downloadProgress = new DownloadProgress(0, mTotalFileSize, progress);
			HttpHost mProxty=getProxy();
			String mCacheDir = mUrl.substring(mUrl.lastIndexOf("/"));			
			try{				
				mClient = this.createHttpClient();
				if(mProxty!=null){
					mClient.getParams().setParameter(ConnRoutePNames.DEFAULT_PROXY, mProxty);                    
				}
				HttpGet get = new HttpGet(mUrl);
				get.setHeader("Accept-Encoding", "deflate");
				// Only on the proxy route, the request names the real host in X-Online-Host and
				// sends a fixed User-Agent.
				if(mProxty!=null){
					get.addHeader("X-Online-Host", get.getURI().getHost());
					get.addHeader("User-Agent", "Mozilla/5.0 (Macintosh; PPC Mac OS X; U; en) Opera 8.0");          
				}
				HttpResponse response = mClient.execute(get);
				int code = response.getStatusLine().getStatusCode();				
				// Only 200 and 206 lead to a download; any other status publishes STATE_ERROR,
				// which starts a retry.
				if (code == 200 || code == 206) {					
					Header h = response.getFirstHeader("Content-Type");
					if (h != null) {
						// A Content-Type containing wap.wml after its first character is treated
						// as an error page rather than the file, so nothing is written.
						if (h.getValue() != null && h.getValue().indexOf("wap.wml") > 0) {
							downloadProgress.state = STATE_ERROR;
							this.publishProgress(downloadProgress);
							cancel(true);
							return null;
						}
					}					
					HttpEntity entity = response.getEntity();
					is = entity.getContent();
					if (is == null) {
						downloadProgress.state = STATE_ERROR;
						this.publishProgress(downloadProgress);
						cancel(true);
						return null;
					} else {
						long mFileSize = entity.getContentLength();
						mTotalFileSize = mFileSize;
						String message="mProxty ="+mProxty;
						message="mFileSize = "+mFileSize;
						// A missing or unknown length (0 or -1) becomes defaultFileSize, so the
						// space check and percent math never divide by zero.
						mTotalFileSize = mTotalFileSize > 0 ? mTotalFileSize : defaultFileSize;
						// A caller-given directory is created with its parents. Otherwise external
						// storage is used if it has more than the expected size free, else the app
						// cache directory.
						if(destLoc!=null){
							File destDir=new File(destLoc);
							destDir.mkdirs();
						}else{						
							String destLoc1=null;
							if (hasFreeSpace(mTotalFileSize)) {
								destLoc1 = Environment.getExternalStorageDirectory().getAbsolutePath();
							} else {
								destLoc1 = DownloadDialog.this.context.getCacheDir().getAbsolutePath();
							}							
							destLoc=destLoc1;
						}				
						filePath=destLoc+""+mCacheDir;
						File destFile = new File(filePath);       	
						// Removes any earlier copy so the download starts from an empty file
						// instead of appending to old data.
						if(destFile.exists() || destFile.isDirectory()){
							destFile.delete();
						}
						// If the plain name cannot be created, the same name is retried with the
						// AppPrefix prefix, e.g. /app.apk becomes /AppPrefixapp.apk.
						if(!destFile.createNewFile()){
							// fall back to a prefixed file name
							filePath=destLoc+"/AppPrefix"+mCacheDir.substring(1);
							destFile = new File(filePath);
							destFile.createNewFile();
						}
						message="file path= "+filePath;
						os = new FileOutputStream(destFile);
						byte[] data = new byte[1024];
						int len = 0;
						long curSize = 0;
						downloadProgress.update(0, mTotalFileSize, 0);
						this.publishProgress(downloadProgress);
						long previousUpdate = curSize;
						// Reads 1 KB at a time and stops at end of stream or as soon as the task
						// is cancelled by the retry or cancel button.
						while (!isCancelled() && ((len = is.read(data)) > 0)) {
							os.write(data, 0, len);
							curSize += len;
							// Publishes only after at least 2048 new bytes, e.g. after 2048, 4096
							// and 6144 with full 1 KB reads, which limits UI updates.
							if ((curSize - previousUpdate) >= bufferSize) {
								downloadProgress.update(curSize, mTotalFileSize, 0);
								this.publishProgress(downloadProgress);
								previousUpdate = curSize;
							}
						}
						os.close();
						if (is != null) {
							is.close();
							is=null;
						}
						// Reaching here means the stream ended or the task was cancelled
						// mid-stream; either way the path goes to onPostExecute.
						return filePath;
					}
				} else {
					// Cancelling here as well keeps onPostExecute from running for a failed
					// response.
					downloadProgress.state = STATE_ERROR;
					this.publishProgress(downloadProgress);
					cancel(true);
				}
			} catch (ClientProtocolException e) {
				e.printStackTrace();
				downloadProgress.state = STATE_TIMEOUT;
				this.publishProgress(downloadProgress);
			} catch (SocketTimeoutException e) {
				e.printStackTrace();
				downloadProgress.state = STATE_TIMEOUT;
				this.publishProgress(downloadProgress);
			} catch (SocketException e) {
				e.printStackTrace();
				downloadProgress.state = STATE_TIMEOUT;
				this.publishProgress(downloadProgress);
			}
			catch (IOException e) {
				e.printStackTrace();
				downloadProgress.state = STATE_ERROR;
				this.publishProgress(downloadProgress);
			}finally{
				// Runs on every exit path: shuts down the connection manager and closes any stream
				// left open.
				if(mClient!=null)
					mClient.getConnectionManager().shutdown();
				try{
					if(os!=null)
						os.close();
					if(is!=null)
						is.close();
				}catch(IOException e){
				}
			}
			return null;
		}
		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			// Only a non-empty path counts as success; failed runs return null and leave the
			// dialog showing its error state.
			if (result != null && result.length() != 0) {
				// Mode 644 lets other apps, such as the installer, read a file saved under this
				// app's private cache directory.
				setFilePermissions("644",result);
				File apkfile = new File(result);    
				Intent i = new Intent(Intent.ACTION_VIEW);     
				// Needed because the dialog context may not be an Activity, and Android requires a
				// new task to start an activity from such a context.
				i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				i.setDataAndType(Uri.fromFile(apkfile), "application/vnd.android.package-archive");     
				DownloadDialog.this.context.startActivity(i);  
				DownloadDialog.this.dismiss();
			}

		}

		@Override
		protected void onProgressUpdate(DownloadProgress... values) {
			super.onProgressUpdate(values);
			DownloadProgress p = values[0];
			switch (p.state) {
			case STATE_PROGRESS:
				DownloadDialog.this.statusText.setText("正在下载，请稍候...");
				DownloadDialog.this.progressLayout.setVisibility(View.VISIBLE);
				DownloadDialog.this.errorText.setVisibility(View.GONE);
				// Units switch to MB only above exactly 1 MB. For example, a total of 3,145,728
				// and 1,572,864 downloaded show 1.5MB/3MB, 50% and a bar at 50.
				int sizeType = p.total > MEGABYTE ? MEGABYTE : KILOBYTE;
				String mark = p.total > MEGABYTE ? "MB" : "KB";
				double total = (double) ((double) p.total / (double) sizeType);
				double downloaded = (double) ((double) p.downloaded / (double) sizeType);
				double percent = (double) p.downloaded / (double) p.total;
				DownloadDialog.this.progressBar.setProgress((int)(100 * percent));
				DownloadDialog.this.sizeText.setText(""+sizeFormat.format(downloaded) + mark + "/" + sizeFormat.format(total) + mark);
				DownloadDialog.this.percentText.setText(percentFormat.format(percent));
				break;
			case STATE_ERROR:
				DownloadDialog.this.progressLayout.setVisibility(View.GONE);
				DownloadDialog.this.errorText.setVisibility(View.VISIBLE);
				DownloadDialog.this.errorText.setText("下载出现异常，正在重试...");
				// With MAX_RETRIES 3, the first and second failures retry automatically (2, then 1
				// left), and the third shows the final failure message.
				remainingRetries--;
				if (remainingRetries > 0) {
					statusText.setText("正在获取下载文件大小，请稍候...");
					retryButton.performClick();
				} else {
					statusText.setVisibility(View.GONE);
					progressBar.setVisibility(View.GONE);
					progressLayout.setVisibility(View.GONE);
					errorText.setVisibility(View.VISIBLE);
					errorText.setText("很抱歉下载失败，请检查网络后重新下载。");
					// Resetting lets the user's own retry-button press get the same number of
					// automatic retries again.
					remainingRetries = MAX_RETRIES;
				}
				break;
			// Handled exactly like STATE_ERROR apart from the message shown while the retry
			// starts.
			case STATE_TIMEOUT:
				DownloadDialog.this.progressLayout.setVisibility(View.GONE);
				DownloadDialog.this.errorText.setVisibility(View.VISIBLE);
				DownloadDialog.this.errorText.setText("网络连接超时，正在重试...");
				remainingRetries--;
				if (remainingRetries > 0) {
					statusText.setText("正在获取下载文件大小，请稍候...");
					retryButton.performClick();
				} else {
					statusText.setVisibility(View.GONE);
					progressBar.setVisibility(View.GONE);
					progressLayout.setVisibility(View.GONE);
					errorText.setVisibility(View.VISIBLE);
					errorText.setText("很抱歉下载失败，请检查网络后重新下载。");
					remainingRetries = MAX_RETRIES;
				}
				break;
			}
		}

		@Override
		protected void onCancelled() {
			super.onCancelled();
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();

		}

	}
	

	/**
	 * One instance per task is changed in place and passed to publishProgress many times. Error
	 * paths set only state, leaving downloaded and total as they were.
	 */
	private class DownloadProgress {

		long downloaded = 0;
		long total = 0;
		int state;

		DownloadProgress(long downloaded, long total, int state) {
			this.downloaded = downloaded;
			this.total = total;
			this.state = state;
		}

		void update(long downloaded, long total, int state) {
			this.downloaded = downloaded;
			this.total = total;
			this.state = state;
		}

	} // DownloadProgress

}
