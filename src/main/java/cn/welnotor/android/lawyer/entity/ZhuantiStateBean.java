/*
 * Links a record id to an article id; both are primitive longs, so 0 is returned when a value was
 * never set.
 */
package cn.welnotor.android.lawyer.entity;

/**
 * 专题收藏状态
 */
public class ZhuantiStateBean {
    private long id;
    private long articleId;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public long getArticleId() {
        return articleId;
    }

    public void setArticleId(long articleId) {
        this.articleId = articleId;
    }
}
