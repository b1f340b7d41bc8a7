/*
 * Stateless static helpers used across the app. They format dates, money, percentages and masked
 * personal data, check input formats with regular expressions, and do a few money and period
 * calculations on BigDecimal. They also convert screen units, load an image on a background
 * thread, and read package, channel and meta-data values from the application context. They
 * compute MD5 hex digests of strings and files. Most formatters return an empty string or zero for
 * null input, and each call builds its own SimpleDateFormat or Pattern, so no formatter object is
 * shared between threads.
 */
package cn.welnotor.android.lawyer.util.httputil;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.DisplayMetrics;

import cn.welnotor.android.lawyer.app.CustomApplication;
import cn.welnotor.android.lawyer.util.ChannelUtil;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.math.BigDecimal;
import java.math.BigInteger;
import java.math.RoundingMode;
import java.net.HttpURLConnection;
import java.net.URL;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

@SuppressLint("SimpleDateFormat")
public class CommonUtil {

    //yyyy-MM-dd
    public static String getFormatDate(Date date){
        // Null gives an empty string rather than an exception. Every date formatter below follows
        // this rule, using the default locale and time zone.
        if(date == null){
            return "";
        }
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        return format.format(date);
    }

    public static String getFormatDateYear(Date date){
        if(date == null){
            return "";
        }
        SimpleDateFormat format = new SimpleDateFormat("yyyy");
        return format.format(date);
    }

    //yy/MM/dd
    public static String getShortFormatDate(Date date){
        if(date == null){
            return "";
        }
        SimpleDateFormat format = new SimpleDateFormat("yy/MM/dd");
        return format.format(date);
    }

    public static String getLongFormatData(Date date){
        if(date == null){
            return "";
        }
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        return format.format(date);
    }

    //yyyy.MM.dd HH:mm
    public static String getFormatDate1(Date date){
        if(date == null){
            return "";
        }
        SimpleDateFormat format = new SimpleDateFormat("yyyy.MM.dd HH:mm");
        return format.format(date);
    }

    //yyyy年MM月dd日
    public static String getFormatDate2(Date date){
        if(date == null){
            return "";
        }
        SimpleDateFormat format = new SimpleDateFormat("yyyy年MM月dd日");
        return format.format(date);
    }

    /** 
     * 根据手机分辨率从dp转成px
     */  
    public static int dip2px(Context context, float dpValue) {  
        final float scale = context.getResources().getDisplayMetrics().density;  
        // Adding 0.5 before the int cast rounds positive results to the nearest pixel: 5dp at
        // density 1.5 gives 7.5 + 0.5 = 8.0, which becomes 8.
        return (int) (dpValue * scale + 0.5f);  
    }  
    /** 
     * 根据手机的分辨率从px(像素)的单位转成为dp 
     */  
    public static int px2dip(Context context, float pxValue) {  
        final float scale = context.getResources().getDisplayMetrics().density;  
        return (int) (pxValue / scale + 0.5f);  
    }  
    
  	  public static String getDisplayMobileNo(String mobileNo){
  		// Keeps the first three characters and everything from index 6 onward, with four stars in
  		// between. The input must have at least six characters, or substring throws.
  		return mobileNo.substring(0, 3) + "****" + mobileNo.substring(6);  
  	  }

		/**格式化金额**/
	  public static String getDisplayPrice(BigDecimal price){
	  		// Null prints as "0", without the two decimals that non-null values get.
	  		if(price == null){
	  			return "0";
	  		}
	  		DecimalFormat df = new DecimalFormat("#0.00");  
	  		// DOWN truncates instead of rounding, so 1.239 prints as "1.23" and never overstates
	  		// the amount.
	  		df.setRoundingMode(RoundingMode.DOWN);
			return df.format(price);
	  }

	public static String getDisplayCurrency(BigDecimal price){
		// Uses the default locale's currency format and strips only the full-width yen sign; any
		// other currency symbol stays in the result.
		return NumberFormat.getCurrencyInstance().format(price).replace("￥","");
	}

	/**格式化真实姓名**/
  	public static String getDisplayRealName(String realName){
		// Shows a single star followed by the last character, so "ABC" becomes "*C". An empty
		// string throws.
		return "*" + realName.substring(realName.length()-1,realName.length());
	  }

  	public static String getDisplayIdCard(String idCard){
  		// Keeps the first three and last three characters around a fixed run of stars. The input
  		// needs at least three characters.
  		return idCard.substring(0, 3) + "*************" + idCard.substring(idCard.length()-3,idCard.length());  
  	  }

    public static boolean isAfterToday(Date regdate) {
        Calendar c = Calendar.getInstance();
        c.setTime(regdate);
        Calendar today = Calendar.getInstance();
        // Compares against the current instant, not the start of today, so a time earlier today
        // counts as not after. regdate must be non-null.
        return c.after(today);
    }

  	 //计算百分比
	  public static String getDisplayPercent(BigDecimal bd){
	  	  BigDecimal hundred = new BigDecimal(100);
	  	  if(bd == null){
	  		  return "0.00";
	  	  }
	  	  // The fraction is scaled to a percentage before formatting: 0.1234 becomes 12.34 and
	  	  // prints as "12.34".
	  	  bd = bd.multiply(hundred);
	  	  DecimalFormat df = new DecimalFormat("#0.00");
	  	  return df.format(bd);
	  	}

	//均摊至小数点后4位
	public static BigDecimal getDivide(BigDecimal v1,BigDecimal project_total_amount){
		// Null inputs and a zero divisor return 0 instead of letting divide throw
		// ArithmeticException.
		if(v1 == null || project_total_amount == null || project_total_amount.compareTo(new BigDecimal(0)) == 0){
			return new BigDecimal(0);
		}
		// ROUND_DOWN truncates the quotient to 4 places: 1/3 gives 0.3333.
		return v1.divide(project_total_amount, 4, BigDecimal.ROUND_DOWN);
	}

	public static boolean isRightNickName(String nickname){
		  // The lookaheads reject all-digit and all-letter names, so 6 to 16 letters and digits
		  // must contain both kinds, for example "abc123".
		  Pattern p = Pattern.compile("^(?![0-9]+$)(?![a-zA-Z]+$)[0-9A-Za-z]{6,16}$");
		  Matcher m = p.matcher(nickname);
		  return m.matches();
  }
  
	  public static boolean isRightPwdFormat(String password2) {
		  // Accepts two or more characters, none of which is whitespace or one of the listed
		  // punctuation marks.
		  Pattern p = Pattern.compile("^[^\\s~!@#$%^&*()+<>?:\"{},.\\/;'\\[\\]]{2,}$");
		  Matcher m = p.matcher(password2);
		  return m.matches();
	  }

  
	  public static boolean isRightMobileFormat(String account) {
		  // matches() needs the whole string, so exactly 11 digits: a 1, then one of 3 to 9, then
		  // nine more digits.
		  Pattern p = Pattern.compile("[1][3456789]\\d{9}");//电话号码13、15、18等开头
		  Matcher m = p.matcher(account);
		  return m.matches();
	  }
	  
	  public static boolean isRightMail(String email) {
		  Pattern p = Pattern.compile("[A-Z0-9a-z._%+-]{3,}+@[A-Za-z0-9.-]+\\.[A-Za-z]{2,4}");
		  Matcher m = p.matcher(email);
		  return m.matches();
	  }
	  
	  public static boolean isRightIDCardFormat(String idcard) {
		  // Accepts 15 or 18 characters, all digits except that the last may also be x or X.
		  Pattern p = Pattern.compile("^(\\d{14}|\\d{17})(\\d|[xX])$");
		  Matcher m = p.matcher(idcard);
		  return m.matches();
	  }
	  
	  /**匹配不能空格的正则**/
	  public static boolean IsSpace(String text){
		  // True only for a non-empty string with no ASCII space; tabs and other whitespace still
		  // match.
		  Pattern p = Pattern.compile("^[^ ]+$");
		  Matcher m = p.matcher(text);
		  return m.matches();
	  }

    public static String getDisplayDaysDiff(Date end, Date start) {
        if(start == null || end == null){
            return "";
        }
        double diff = end.getTime()-start.getTime();
        // diff is in milliseconds. A whole day or more shows days; less shows hours rounded up.
        // For example, 50 hours gives "还剩2天", and 5.5 hours gives d = 0 and "还剩6小时".
        int d = (int)Math.floor(diff/(24*3600*1000));
        return 0 == d ? "还剩"+(int)Math.ceil(diff/(3600*1000))+"小时":"还剩"+d+"天";
    }

    //格式化金额（万为单位）
    public static String getDisplayPriceByMillion(BigDecimal price){
        if(price == null){
            return "0.00";
        }
        // Division by 10000 always terminates, so no scale is needed: 123456 becomes 12.3456 and
        // prints truncated as "12.34".
        return CommonUtil.getDisplayPrice(price.divide(new BigDecimal(10000)));
    }
    public static BigDecimal getFbbPrice(BigDecimal money){
        if(money == null){
            return null;
        }
        // The cast to long drops the fraction before the result is scaled by 100. For example,
        // 10000 gives 90.9..., which is cut to 90 and returned as 9000.
        double interest = (long) (money.doubleValue()*365*12/401.5/12/100);
        return new BigDecimal(interest*100);
    }
    
    /**
     * Types other than 1, 2, 3, 6 and 12 fall through and return 0. For example, periods 2 with
     * type 12 gives (2-1)*12 + 1 = 13.
     */
    public static int getRepayMonth(Integer repay_periods,Integer type){
  		int monthNum = 0;
  		if(repay_periods == null || type == null){
  			return 0;
  		}
  		if(type == 1){
  			monthNum = repay_periods*12;
  		}else if(type == 2){
  			monthNum = repay_periods*12 - 2;
  		}else if(type == 3){
  			monthNum = repay_periods*12 - 3;
  		}else if(type == 6){
  			monthNum = repay_periods*12 - 6;
  		}else if(type == 12){
  			monthNum = (repay_periods-1)*12 + 1;
  		}
  		return monthNum;
  	}


	public static Date parseDate(String dateString){
		SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		try {
			// Expects the full "yyyy-MM-dd HH:mm:ss" form, and returns null when parsing fails.
			return dateFormat.parse(dateString);
		} catch (ParseException e) {
			e.printStackTrace();
		}
		return null;
	}


	public static int getRoundProgress(BigDecimal progress){
  		if(progress == null){
  			return 0;
  		}
  		progress = progress.multiply(new BigDecimal(360));
  		// Maps a 0 to 1 fraction onto degrees and truncates: 0.5 becomes 180.
  		return progress.intValue();
  	}


	public static int getPartsOfCrowd(BigDecimal partsMoney){
  		if(partsMoney == null){
  			return 0;
  		}
  		// ROUND_UP counts any partial hundred as a whole part, so 250 gives 3.
  		partsMoney = partsMoney.divide(new BigDecimal(100),0,BigDecimal.ROUND_UP);
  		return partsMoney.intValue();
  	}


	public static int getRestPartsOfCrowd(BigDecimal fundTurn,BigDecimal notFundTurn){
  		int partsMoney = 0; 
  		// Returns 0 when notFundTurn is below fundTurn, so the difference passed on is never
  		// negative. For example, 1000 and 750 leave 250, which is 3 parts.
  		if(fundTurn == null || notFundTurn == null || -1 == notFundTurn.compareTo(fundTurn)){
  			return 0;
  		}
		partsMoney = CommonUtil.getPartsOfCrowd(notFundTurn.subtract(fundTurn));
  		return partsMoney;
  	}

	public static int getWidth(Activity activity){
		DisplayMetrics dm = new DisplayMetrics();
		// Reads the default display's metrics into a fresh object, giving size in pixels.
		activity.getWindowManager().getDefaultDisplay().getMetrics(dm);
		return dm.widthPixels;
	}

	public static int getHeight(Activity activity){
		DisplayMetrics dm = new DisplayMetrics();
		activity.getWindowManager().getDefaultDisplay().getMetrics(dm);
		return dm.heightPixels;
	}

	public static void onLoadImage(final URL url,final OnLoadImageListener onLoadImageListener){
		// The no-argument Handler binds to the calling thread's Looper, so this method must be
		// called from a thread that has one, such as the main thread. The listener then runs there
		// with a null file path.
		final Handler handler = new Handler(){
			@Override
			public void handleMessage(Message msg) {
				Bitmap bitmap = (Bitmap) msg.obj;
				onLoadImageListener.OnLoadImage(bitmap,null);
			};
		};

		new Thread( new Runnable() {
			@Override
			public void run() {
				try {
					// 使用HttpURLConnection打开连接
					HttpURLConnection urlConn = (HttpURLConnection) url.openConnection();
					// 从连接中获取inputstream
					InputStream is = urlConn.getInputStream();
					// 得到bitmap
					Bitmap bitmap = BitmapFactory.decodeStream(is);
					Message msg = new Message();
					msg.obj = bitmap;
					handler.sendMessage(msg);
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		} ).start();
	}

	public interface OnLoadImageListener{
		void OnLoadImage(Bitmap bitmap,String filePath);
	}

	public static String getSurplusString(String tip){
		if(TextUtils.isEmpty(tip)){
			return "";
		}
		// Expects "hours:minutes"; "3:20" gives "3小时20分钟". Input without a colon throws when
		// tips[1] is read.
		String[] tips = tip.split(":");

		return String.format("%s小时%s分钟",tips[0],tips[1]);
	}

	/**
	 * 声明有效期
	 */
	public static String getExpireString(int businessStatus,String tip){
		if(TextUtils.isEmpty(tip)){
			return "";
		}
		// Status 4 gets the deadline-to-choose message, and every other status gets the
		// deadline-to-pay message, with tip filled in as the deadline.
		if(businessStatus == 4){
			return String.format("用户须于%s前选定一位服务方并完成支付，否则本订单将流标；" +
					"如用户选择了其他服务方，则您将抢单失败。",tip);
		}
		return String.format("用户已选定您作为服务方但尚未支付，" +
				"如用户未在%s前将款项付至示例服务平台托管，则本订单将流标。" +
				"请您等待用户付款至示例服务平台托管后开始服务。",tip);
	}

	public static String getPlatforKey() {
		// The channel from ChannelUtil wins when present; otherwise the UMENG_CHANNEL meta-data
		// value is used, which may be null.
		if(TextUtils.isEmpty(ChannelUtil.getChannel(CustomApplication.getAppContext()))){
			return CommonUtil.getAppMetaData(CustomApplication.getAppContext(), "UMENG_CHANNEL");
		}else{
			return ChannelUtil.getChannel(CustomApplication.getAppContext());
		}
	}

	/**
	 * 获取Meta的值
     */
	public static String getAppMetaData(Context context, String metaKey) {

		// Returns null for a null context, an empty key, an unknown package, or an application
		// without that meta-data.
		if (context == null || TextUtils.isEmpty(metaKey)) {
			return null;
		}
		String resultData = null;
		try {
			PackageManager packageManager = context.getPackageManager();
			if (packageManager != null) {
				ApplicationInfo applicationInfo = packageManager.getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
				if (applicationInfo != null) {
					if (applicationInfo.metaData != null) {
						resultData = applicationInfo.metaData.getString(metaKey);
					}
				}

			}

		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}

		return resultData;
	}

	/**
	 * MD5加密
     */
	public static final String MD5(final String str) {
		final char[] hexDigits = { 
	            '0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 
	            'A', 'B', 'C', 'D', 'E', 'F'};
		try{
			// getBytes uses the platform default charset, so non-ASCII input hashes according to
			// that charset.
			byte[] btInput = str.getBytes();
			// 获得MD5摘要算法的 MessageDigest 对象
			MessageDigest mdInst = MessageDigest.getInstance("MD5");
			// 使用指定的字节更新摘要
			mdInst.update(btInput);
			// 获得摘要
			byte[] md = mdInst.digest();
			// 把摘要转换成十六进制的字符串形式
			int j = md.length;
			char[] str1 = new char[j * 2];
			int k = 0;
			for (int i = 0; i < j; i++){
				byte byte0 = md[i];
				// Each byte becomes two uppercase hex digits, high nibble first. For byte -1
				// (0xFF), the value widens to int 0xFFFFFFFF, >>> 4 & 0xf gives 15, and the pair
				// is "FF". The 16-byte digest yields 32 characters.
				str1[k++] = hexDigits[byte0 >>> 4 & 0xf];
				str1[k++] = hexDigits[byte0 & 0xf];
			}
			return new String(str1);
		}catch (Exception e){
			e.printStackTrace();
			return null;
		}
	}

	/**
	 * 当前版本code
     */
	public static int getVersionCode(Context context){
		// Dereferences getPackageInfo's result directly, which is null when the lookup failed.
		return getPackageInfo(context).versionCode;
	}

	/**
	 * 获取版本信息[packageInfo]
	 */
	private static PackageInfo getPackageInfo(Context context){
		PackageInfo pi = null;
		try {
			PackageManager pm = context.getPackageManager();
			pi = pm.getPackageInfo(context.getPackageName(),
					PackageManager.GET_CONFIGURATIONS);
			return pi;
		} catch (Exception e) {
			e.printStackTrace();
		}

		// Reached only when the lookup threw, and pi is then still null.
		return pi;
	}

	public static String getVersionName()
	{
		return getPackageInfo(CustomApplication.getAppContext()).versionName;
	}

	public static String getFileMD5(File file) throws NoSuchAlgorithmException, IOException {
		// Directories and missing paths return null; read errors propagate as IOException.
		if (!file.isFile()) {
			return null;
		}
		MessageDigest digest = null;
		FileInputStream in = null;
		byte buffer[] = new byte[1024];
		int len;
		digest = MessageDigest.getInstance("MD5");
		in = new FileInputStream(file);
		// Streams the file in 1 KB chunks, so large files are never held fully in memory.
		while ((len = in.read(buffer, 0, 1024)) != -1) {
			digest.update(buffer, 0, len);
		}
		in.close();
		BigInteger bigInt = new BigInteger(1, digest.digest());
		// The result is always 32 lowercase hex digits, with leading zeros kept.
		return String.format("%032x", bigInt);
	}
}
