/*
 * Extends Result with a comment count that starts at zero and a favourite flag.
 */
package cn.welnotor.android.lawyer.entity.xin;

/**
 * 
 * @ClassName:   CommentNum   
 * @Description:评论的个数
 */
public class CommentNum extends Result{
	//封装评论个数的实体类
	private int Commentcount=0;
	
	/**
	 * A boxed Boolean, so it stays null until set.
	 */
	private Boolean isFavorite;//收藏

	public int getCommentcount() {
		return Commentcount;
	}

	public void setCommentcount(int commentcount) {
		Commentcount = commentcount;
	}

	public Boolean getIsFavorite() {
		return isFavorite;
	}

	public void setIsFavorite(Boolean isFavorite) {
		this.isFavorite = isFavorite;
	}
	
	
}
