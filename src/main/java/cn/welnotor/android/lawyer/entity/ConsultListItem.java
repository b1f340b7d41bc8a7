/*
 * Pairs one ConsultLawyer with a list of ConsultReplyContent; both getters return the stored
 * references, so either may be null when absent.
 */
package cn.welnotor.android.lawyer.entity;

import java.util.List;

public class ConsultListItem {
    private ConsultLawyer lawyer;
    private List<ConsultReplyContent> replyContentList;

    public List<ConsultReplyContent> getReplyContentList() {
        return replyContentList;
    }

    public void setReplyContentList(List<ConsultReplyContent> replyContentList) {
        this.replyContentList = replyContentList;
    }

    public ConsultLawyer getLawyer() {
        return lawyer;
    }

    public void setLawyer(ConsultLawyer lawyer) {
        this.lawyer = lawyer;
    }
}
