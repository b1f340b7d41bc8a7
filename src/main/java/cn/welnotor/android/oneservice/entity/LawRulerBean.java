/*
 * Declares DBean, a mutable record with text metadata, full content and an optional nested DBean.
 * The outer class has no fields, so DBean is used on its own. Every field is a string or an id
 * with a plain getter and setter, and nothing is parsed or validated.
 */
package cn.welnotor.android.oneservice.entity;

/**
 * 法律法规库
 */
public class LawRulerBean {

    /**
     * Because lawDocument is itself a DBean, a chain can nest to any depth; getLawDocument returns
     * null when nothing was set.
     */
    public static class DBean {
        private long id;
        private String title;
        private String keyword;
        private String introduce;
        /**
         * imguri is kept exactly as given; it is not checked or resolved here.
         */
        private String imguri;
        private String publisher;// 发布单位
        private String documentNo;// 发布文号
        /**
         * The three date fields are strings, so ordering or comparing them depends on their text
         * format, which this class does not fix.
         */
        private String publishDate;
        private String effectiveDate;
        private String expirationDate;
        private String source;
        private String category;
        /**
         * content holds the body text as one string, with no length limit set here.
         */
        private String content;
        /**
         * 收藏的法规, 内容同DBean
         */
        private DBean lawDocument;

        public long getId() {
            return id;
        }

        public void setId(long id) {
            this.id = id;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getKeyword() {
            return keyword;
        }

        public void setKeyword(String keyword) {
            this.keyword = keyword;
        }

        public String getIntroduce() {
            return introduce;
        }

        public void setIntroduce(String introduce) {
            this.introduce = introduce;
        }

        public String getImguri() {
            return imguri;
        }

        public void setImguri(String imguri) {
            this.imguri = imguri;
        }

        public String getPublisher() {
            return publisher;
        }

        public void setPublisher(String publisher) {
            this.publisher = publisher;
        }

        public String getDocumentNo() {
            return documentNo;
        }

        public void setDocumentNo(String documentNo) {
            this.documentNo = documentNo;
        }

        public String getPublishDate() {
            return publishDate;
        }

        public void setPublishDate(String publishDate) {
            this.publishDate = publishDate;
        }

        public String getEffectiveDate() {
            return effectiveDate;
        }

        public void setEffectiveDate(String effectiveDate) {
            this.effectiveDate = effectiveDate;
        }

        public String getExpirationDate() {
            return expirationDate;
        }

        public void setExpirationDate(String expirationDate) {
            this.expirationDate = expirationDate;
        }

        public String getSource() {
            return source;
        }

        public void setSource(String source) {
            this.source = source;
        }

        public String getCategory() {
            return category;
        }

        public void setCategory(String category) {
            this.category = category;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public DBean getLawDocument() {
            return lawDocument;
        }

        public void setLawDocument(DBean lawDocument) {
            this.lawDocument = lawDocument;
        }
    }
}
