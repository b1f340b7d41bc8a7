/*
 * Holds a consultation's lawyer replies, its interactive replies, the opening free consultation
 * and a frist value. Both list getters create and store an empty list on the first call when none
 * was set. They therefore never return null, and additions made through the result persist.
 * getFreeConsult and getFrist can still return null.
 */
package cn.welnotor.android.lawyer.entity;

import java.util.ArrayList;
import java.util.List;

public class ConsultDetail {
    private List<LawyerReply> lawyerReply;
    private List<LawyerReply> interactive;
    private OwnConsultReplyHead freeConsult;
    private Integer frist;

    public List<LawyerReply> getLawyerReply() {
        if(lawyerReply == null){
            lawyerReply = new ArrayList<>();
        }
        return lawyerReply;
    }

    public void setLawyerReply(List<LawyerReply> lawyerReply) {
        this.lawyerReply = lawyerReply;
    }

    public List<LawyerReply> getInteractive() {
        if(interactive == null){
            interactive = new ArrayList<>();
        }
        return interactive;
    }

    public void setInteractive(List<LawyerReply> interactive) {
        this.interactive = interactive;
    }

    public OwnConsultReplyHead getFreeConsult() {
        return freeConsult;
    }

    public void setFreeConsult(OwnConsultReplyHead freeConsult) {
        this.freeConsult = freeConsult;
    }

    public Integer getFrist() {
        return frist;
    }

    public void setFrist(Integer frist) {
        this.frist = frist;
    }
}
