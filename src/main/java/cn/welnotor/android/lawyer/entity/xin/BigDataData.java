/*
 * Wraps a list of big-data entries. Each BigDataItem holds a date, a headline, a preview, a path,
 * a periodical number, a main image f_image and three numbered image and title fields, all as
 * Strings. The outer list starts empty rather than null. setList replaces it with whatever is
 * passed, including null.
 */
package cn.welnotor.android.lawyer.entity.xin;

import java.util.ArrayList;
import java.util.List;

/**
 * 
 * @ClassName:   BigDataData   
 * @Description: 大数据的实体类封装   
 */
public class BigDataData {
	/**
	 * Starts as an empty ArrayList, so getList on a fresh object can be iterated without a null
	 * check.
	 */
	private List<BigDataItem> list = new ArrayList<>();

	public List<BigDataItem> getList() {
		return list;
	}

	public void setList(List<BigDataItem> list) {
		this.list = list;
	}
	
	/**
	 * A non-static inner class, so each instance needs an enclosing BigDataData and is created as
	 * outer.new BigDataItem().
	 */
	public class BigDataItem{
		
		private String date;
		private String	f_image;
		private String headline ;
		private String image_01;
		private String image_02;
		private String image_03;
		private String path;
		private String periodicalNumber;
		private String preview;
		private String imageTitle_01;
		private String imageTitle_02;
		private String imageTitle_03;
		
		
		/**
		 * Titles and images share the suffixes _01 to _03; nothing in this class ties them
		 * together beyond the names.
		 */
		public String getImageTitle_01() {
			return imageTitle_01;
		}
		public void setImageTitle_01(String imageTitle_01) {
			this.imageTitle_01 = imageTitle_01;
		}
		public String getImageTitle_02() {
			return imageTitle_02;
		}
		public void setImageTitle_02(String imageTitle_02) {
			this.imageTitle_02 = imageTitle_02;
		}
		public String getImageTitle_03() {
			return imageTitle_03;
		}
		public void setImageTitle_03(String imageTitle_03) {
			this.imageTitle_03 = imageTitle_03;
		}
		public String getDate() {
			return date;
		}
		public void setDate(String date) {
			this.date = date;
		}
		public String getF_image() {
			return f_image;
		}
		public void setF_image(String f_image) {
			this.f_image = f_image;
		}
		public String getHeadline() {
			return headline;
		}
		public void setHeadline(String headline) {
			this.headline = headline;
		}
		
		public String getImage_01() {
			return image_01;
		}
		public void setImage_01(String image_01) {
			this.image_01 = image_01;
		}
		public String getImage_02() {
			return image_02;
		}
		public void setImage_02(String image_02) {
			this.image_02 = image_02;
		}
		public String getImage_03() {
			return image_03;
		}
		public void setImage_03(String image_03) {
			this.image_03 = image_03;
		}
		
		public String getPath() {
			return path;
		}
		public void setPath(String path) {
			this.path = path;
		}
		public String getPeriodicalNumber() {
			return periodicalNumber;
		}
		public void setPeriodicalNumber(String periodicalNumber) {
			this.periodicalNumber = periodicalNumber;
		}
		public String getPreview() {
			return preview;
		}
		public void setPreview(String preview) {
			this.preview = preview;
		}
		
	}
}
