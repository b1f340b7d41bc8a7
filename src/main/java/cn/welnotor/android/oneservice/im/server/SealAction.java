/*
 * Wraps the chat server's user, friend, group and blacklist calls as methods that each return a
 * typed response object. Each method builds RequestParams, in most cases from the logged-in user's
 * token ("k") and id taken from LoginManager, turns them into a URL with URLUtils.getUrl, and
 * reads the reply string. Lookups go through HttpRequestUtil.syncGet; group changes post through
 * the inherited syncHttpClient, several of them with a small JSON body. Replies in the backend's
 * own shape (UserDetailsBean, FriendListBean, SelectuserGroup, BlackBean) are parsed with Gson,
 * and a private mapper copies their fields into the response types, setting code 200 when the
 * bean's success flag is true and 600 when it is not. Most methods return null when the reply is
 * empty.
 */
package cn.welnotor.android.oneservice.im.server;

import android.content.Context;
import android.text.TextUtils;

import cn.welnotor.android.lawyer.app.LoginManager;
import cn.welnotor.android.lawyer.constants.UrlConstant;
import cn.welnotor.android.lawyer.util.GsonUtil;
import cn.welnotor.android.lawyer.util.LDebug;
import cn.welnotor.android.lawyer.util.net.HttpRequestUtil;
import cn.welnotor.android.oneservice.im.model.BlackBean;
import cn.welnotor.android.oneservice.im.model.FriendListBean;
import cn.welnotor.android.oneservice.im.model.SelectuserGroup;
import cn.welnotor.android.oneservice.im.model.UserDetailsBean;
import cn.welnotor.android.oneservice.im.server.network.http.HttpException;
import cn.welnotor.android.oneservice.im.server.request.AddGroupMemberRequest;
import cn.welnotor.android.oneservice.im.server.request.DeleteGroupMemberRequest;
import cn.welnotor.android.oneservice.im.server.request.DismissGroupRequest;
import cn.welnotor.android.oneservice.im.server.request.QuitGroupRequest;
import cn.welnotor.android.oneservice.im.server.request.SetGroupDisplayNameRequest;
import cn.welnotor.android.oneservice.im.server.response.AddGroupMemberResponse;
import cn.welnotor.android.oneservice.im.server.response.DeleteGroupMemberResponse;
import cn.welnotor.android.oneservice.im.server.response.DismissGroupResponse;
import cn.welnotor.android.oneservice.im.server.response.FriendInvitationResponse;
import cn.welnotor.android.oneservice.im.server.response.GetBlackListResponse;
import cn.welnotor.android.oneservice.im.server.response.GetFriendInfoByIDResponse;
import cn.welnotor.android.oneservice.im.server.response.GetGroupInfoResponse;
import cn.welnotor.android.oneservice.im.server.response.GetGroupMemberResponse;
import cn.welnotor.android.oneservice.im.server.response.GetGroupResponse;
import cn.welnotor.android.oneservice.im.server.response.GetTokenResponse;
import cn.welnotor.android.oneservice.im.server.response.GetUserInfoByIdResponse;
import cn.welnotor.android.oneservice.im.server.response.GetUserInfoByPhoneResponse;
import cn.welnotor.android.oneservice.im.server.response.QuitGroupResponse;
import cn.welnotor.android.oneservice.im.server.response.SetFriendDisplayNameResponse;
import cn.welnotor.android.oneservice.im.server.response.SetGroupDisplayNameResponse;
import cn.welnotor.android.oneservice.im.server.response.SetGroupNameResponse;
import cn.welnotor.android.oneservice.im.server.response.SetGroupPortraitResponse;
import cn.welnotor.android.oneservice.im.server.response.UserRelationshipResponse;
import cn.welnotor.android.oneservice.im.server.utils.NLog;
import cn.welnotor.android.oneservice.im.server.utils.URLUtils;
import cn.welnotor.android.oneservice.im.server.utils.json.JsonMananger;
import cn.welnotor.android.oneservice.im.utils.GetName;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.loopj.android.http.RequestParams;

import java.nio.charset.UnsupportedCharsetException;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.entity.StringEntity;

/**
 * Builds on BaseAction, which supplies mContext, syncHttpClient, jsonToBean and getURL; none of
 * these are declared in this class.
 */
public class SealAction extends BaseAction {
    /**
     * Set both on each StringEntity body and passed again to syncHttpClient.post, so the JSON
     * bodies go out labelled as JSON.
     */
    private final String CONTENT_TYPE = "application/json";
    /**
     * Charset for every StringEntity body. If the platform rejects it, the
     * UnsupportedCharsetException is caught and printed, and the post then goes out with a null
     * entity.
     */
    private final String ENCODING = "utf-8";

    /**
     * The context is kept by the base class as mContext, which is handed to every post that
     * carries a body.
     */
    public SealAction(Context context) {
        super(context);
    }

    /**
     * 根据 userId 获取用户信息
     *
     */
    public GetUserInfoByIdResponse getUserInfoById(String userId) throws HttpException {
        // Needs a logged-in user, because the token and the requester's own id are read from
        // LoginManager before any check is made.
        RequestParams params = new RequestParams();
        params.put("k", LoginManager.getInstance().getUserEntity().getToken());
        params.put("userId", LoginManager.getInstance().getUserEntity().getId());
        // Any id that contains the substring "system" is answered with null and no request is
        // sent. A null userId throws NullPointerException at this point.
        if (userId.contains("system")) {
            return null;
        } else {
            params.put("friendId", userId);
            // Uses the same friend-by-id endpoint as getFriendInfoByID, but this method reads the
            // userVo part of the reply instead of the userFriend part.
            String response = HttpRequestUtil.syncGet(URLUtils.getUrl(UrlConstant.URL_USER_FRIEND_BY_ID, params));
            if (!TextUtils.isEmpty(response)) {
                UserDetailsBean bean = new Gson().fromJson(response,UserDetailsBean.class);
                // The chained null checks make voBean null when the parsed bean or its d part is
                // missing, so the test on the next line covers all three cases.
                UserDetailsBean.DBean.UserVoBean voBean = (bean != null && bean.getD() != null) ? bean.getD().getUserVo() : null;
                if (bean!=null&&voBean!=null) {
                    // Prefers d's name and falls back to the nickname from userVo when that name
                    // is null or empty. For example, name "" with nickname "nick" gives "nick".
                    String remark=TextUtils.isEmpty(bean.getD().getName())? voBean.getNickName():bean.getD().getName();
                    GetUserInfoByIdResponse result = new GetUserInfoByIdResponse();
                    GetUserInfoByIdResponse.ResultEntity resultEntity;
                    // The numeric id is turned into text by concatenating it with "" (id 42
                    // becomes "42"). The display name passes through GetName.getName with the
                    // lawyer-role flag, the certificate type and the enterprise.
                    resultEntity = new GetUserInfoByIdResponse.ResultEntity(""
                           + voBean.getId(), GetName.getName(bean.getD().isLawyerRole(), bean.getD().getCertificateTypeId(), remark,bean.getD().getEnterprise()),
                           voBean.getHeadPortrait());
                    // Code 200 is set locally whenever the mapping succeeds; it is not read from
                    // the reply.
                    result.setCode(200);
                    result.setResult(resultEntity);
                    return result;
                }
            }
        }
        return null;
    }

    /**
     * Same endpoint as getUserInfoById, but the user entity is filled from the userFriend section,
     * and there is no "system" short-circuit.
     */
    public GetFriendInfoByIDResponse getFriendInfoByID(String friendId) throws HttpException {
        RequestParams params = new RequestParams();
        params.put("k", LoginManager.getInstance().getUserEntity().getToken());
        params.put("userId", LoginManager.getInstance().getUserEntity().getId());
        params.put("friendId", friendId);
        String response = HttpRequestUtil.syncGet(URLUtils.getUrl(UrlConstant.URL_USER_FRIEND_BY_ID, params));
        if (!TextUtils.isEmpty(response)) {
            UserDetailsBean bean = new Gson().fromJson(response,UserDetailsBean.class);
            UserDetailsBean.DBean.UserFriendBean userFriendBean = (bean != null && bean.getD() != null) ? bean.getD().getUserFriend() : null;
            if (bean!=null&&userFriendBean!=null) {
                GetFriendInfoByIDResponse result = new GetFriendInfoByIDResponse();
                result.setCode(200);
                GetFriendInfoByIDResponse.ResultEntity resultEntity = new GetFriendInfoByIDResponse.ResultEntity();
                GetFriendInfoByIDResponse.ResultEntity.UserEntity userEntity ;
                // The user's id, name and portrait come from userFriend, and the name is the
                // friend's username passed through GetName.getName.
                userEntity = new GetFriendInfoByIDResponse.ResultEntity.UserEntity(""
                        + userFriendBean.getFriendId(), GetName.getName(bean.getD().isLawyerRole(), bean.getD().getCertificateTypeId(), userFriendBean.getUsername(),bean.getD().getEnterprise()),
                        userFriendBean.getHeadportrait());
                resultEntity.setUser(userEntity);
                // The display name is the raw remark, kept apart from the GetName-formatted user
                // name.
                resultEntity.setdisplayName(userFriendBean.getRemark());
                result.setResult(resultEntity);
                return result;
            }
        }
        return null;
    }

    /**
     * Looks up a user by mobile number and parses the reply directly into the response type, so no
     * field mapping is done. Malformed JSON is printed and null is returned, the same as for an
     * empty reply.
     */
    public GetUserInfoByPhoneResponse getUserInfoFromPhone(String mobile)
            throws HttpException {
        RequestParams params = new RequestParams();
        params.put("k", LoginManager.getInstance().getUserEntity().getToken());
        params.put("mobile", mobile);
        String response =  HttpRequestUtil.syncGet(URLUtils.getUrl(UrlConstant.URL_USER_SELETE_BY_FRIEND, params));
        GetUserInfoByPhoneResponse result = null;
        if (!TextUtils.isEmpty(response)) {
            try {
                result = new Gson().fromJson(response,GetUserInfoByPhoneResponse.class);
            } catch (JsonSyntaxException e) {
                e.printStackTrace();
            }
        }
        return result;
    }

    /**
     * Unlike the other calls, this one sends no "k" token; it sends the user id, the nickname and
     * a portrait URL.
     */
    public GetTokenResponse getToken() throws HttpException {
        RequestParams params = new RequestParams();
        params.put("userId", LoginManager.getInstance().getUserEntity().getId()+"");
        params.put("name", LoginManager.getInstance().getUserEntity().getNickName());
        // The portrait URL is the static-domain prefix joined to the head-portrait path stored on
        // the user entity.
        params.put("portraitUri", UrlConstant.BASE_DOMAIN_NAME_U_STATIC+LoginManager.getInstance().getUserEntity().getHeadPortrait());
        String response = HttpRequestUtil.syncGet(URLUtils.getUrl(UrlConstant.URL_USER_GET_IMTOKEN, params));
        GetTokenResponse result = null;
        if (!TextUtils.isEmpty(response)) {
            // Logs the raw reply at error level before it is parsed.
            NLog.e("GetTokenResponse",response);
            result = jsonToBean(response, GetTokenResponse.class);

        }
        return result;
    }

    /**
     * The sender id comes from the argument, not from LoginManager; only the token is taken from
     * the logged-in user.
     */
    public FriendInvitationResponse sendFriendInvitation(String sentuserId,
                                                         String frienduserId) throws HttpException {
        RequestParams params = new RequestParams();
        params.put("k", LoginManager.getInstance().getUserEntity().getToken());
        params.put("userId", sentuserId);
        params.put("friendId", frienduserId);
        String response =HttpRequestUtil.syncGet(URLUtils.getUrl(UrlConstant.URL_USER_ADD_BY_FRIEND, params));
        FriendInvitationResponse object = null;
        if (!TextUtils.isEmpty(response)) {
            object = jsonToBean(response, FriendInvitationResponse.class);
        }
        return object;
    }

    /**
     * Sends the new remark as "remark". The result code and body come from the parsed reply as
     * they stand.
     */
    public SetFriendDisplayNameResponse setFriendDisplayName(String friendID,
                                                             String displayName) throws HttpException {
        RequestParams params = new RequestParams();
        params.put("k", LoginManager.getInstance().getUserEntity().getToken());
        params.put("userId", LoginManager.getInstance().getUserEntity().getId());
        params.put("friendId", friendID);
        params.put("remark", displayName);
        String response = HttpRequestUtil.syncGet(URLUtils.getUrl(UrlConstant.URL_USER_FRIEND_RENAME, params));
        SetFriendDisplayNameResponse obj = null;
        if (!TextUtils.isEmpty(response)) {
            obj = jsonToBean(response,
                    SetFriendDisplayNameResponse.class);
        }
        return obj;
    }

    /**
     * 获取全部的好友列表
     */
    public UserRelationshipResponse getAllUserRelationship()
            throws HttpException {
        // An empty friendNickName is sent along with the token and user id.
        RequestParams params = new RequestParams();
        params.put("friendNickName", "");
        params.put("k", LoginManager.getInstance().getUserEntity().getToken());
        params.put("userId", LoginManager.getInstance().getUserEntity().getId());
        String url = URLUtils.getUrl(UrlConstant.URL_USER_GET_FRIENDLIST, params);
        LDebug.o(this, "getAllUserRelationship url = " + url);
        String response = HttpRequestUtil.syncGet(url);
        LDebug.o(this, "getAllUserRelationship httpManager result = " + response);
        // Three outcomes. An empty reply gives a bare UserRelationshipResponse with no code and no
        // result. JSON that fails to parse gives null. Anything else goes through
        // setUserRelationshipResponse.
        if (!TextUtils.isEmpty(response)) {
            FriendListBean obj = null;
            try {
                obj = new Gson().fromJson(response, FriendListBean.class);
            } catch (JsonSyntaxException e) {
                e.printStackTrace();
            }
            if (obj == null) {
                return null;
            }
            return setUserRelationshipResponse(obj);
        }
        return new UserRelationshipResponse();
    }

    /**
     * Reads the recent-contacts endpoint and maps a non-empty reply with
     * setUserRelationRecentlyResponse. An empty reply gives a bare response object.
     */
    public UserRelationshipResponse getAllUserRecently()
            throws HttpException {
        RequestParams params = new RequestParams();
        params.put("k", LoginManager.getInstance().getUserEntity().getToken());
        params.put("userId", LoginManager.getInstance().getUserEntity().getId());
        String response = HttpRequestUtil.syncGet(URLUtils.getUrl(UrlConstant.URL_USER_RENCENTY_FRIEND, params));
        FriendListBean obj = null;

        if (!TextUtils.isEmpty(response)) {
            try {
                obj = new Gson().fromJson(response, FriendListBean.class);
            } catch (JsonSyntaxException e) {
                e.printStackTrace();
            }
            return setUserRelationRecentlyResponse(obj);
        }
        return new UserRelationshipResponse();
    }
    /**
     * Maps recent contacts. Unlike setUserRelationshipResponse, it removes no entries, and both
     * the user id and the portrait come from userCentre rather than userFriend.
     */
    private UserRelationshipResponse setUserRelationRecentlyResponse(FriendListBean obj) {
        UserRelationshipResponse userRelationshipResponse = new UserRelationshipResponse();
        UserRelationshipResponse.ResultEntity.UserEntity userEntity = null;
        List<UserRelationshipResponse.ResultEntity> list = null;
        List<FriendListBean.DBean> resultList = obj.getD();
        if (obj.isS()) {
            userRelationshipResponse.setCode(200);
        } else {
            userRelationshipResponse
                    .setCode(600);
        }
        if (resultList != null && resultList.size() > 0) {
            list = new ArrayList<>();
            String displayName="";
            // displayName is reassigned on every pass, so no value carries over from one entry to
            // the next.
            for (FriendListBean.DBean entity : resultList) {
                // The display name is taken in order from the entry name, then the userCentre
                // nickname, then the userFriend username. For example, name "" with nickname ""
                // and username "u1" gives "u1".
                if (!TextUtils.isEmpty(entity.getName())) {
                    displayName=entity.getName();
                } else {
                    displayName = entity.getUserCentre().getNickName();
                }
                if(TextUtils.isEmpty(displayName)){
                    displayName=entity.getUserFriend().getUsername();
                }
                UserRelationshipResponse.ResultEntity result = new UserRelationshipResponse.ResultEntity();
                // Every mapped entry gets status 20, whatever the backend sent.
                result.setStatus(20);
                result.setDisplayName(displayName);
                userEntity = new UserRelationshipResponse.ResultEntity.UserEntity(""
                        + entity.getUserCentre().getId(),
                        GetName.getName(entity.isLawyerRole(), entity.getCertificateTypeId(), displayName,entity.getEnterprise()),
                        entity.getUserCentre().getHeadPortrait());
                result.setUser(userEntity);
                list.add(result);
            }
            userRelationshipResponse.setResult(list);
        }else{
            // An empty or missing d list yields an empty result list rather than null, so callers
            // can iterate without a null check.
            userRelationshipResponse.setResult(new ArrayList<UserRelationshipResponse.ResultEntity>());
        }
        return userRelationshipResponse;
    }

    /**
     * Maps the full friend list. It uses the same name fallback as
     * setUserRelationRecentlyResponse, but the id and portrait come from userFriend.
     */
    private UserRelationshipResponse setUserRelationshipResponse(FriendListBean obj) {
        UserRelationshipResponse userRelationshipResponse = new UserRelationshipResponse();
        UserRelationshipResponse.ResultEntity.UserEntity userEntity = null;
        List<UserRelationshipResponse.ResultEntity> list = null;
        List<FriendListBean.DBean> resultList = obj.getD();
        if (obj.isS()) {
            userRelationshipResponse.setCode(200);
        } else {
            userRelationshipResponse
                    .setCode(600);
        }
        if (resultList != null && resultList.size() > 0) {
            list = new ArrayList<>();
            int lenght = resultList.size();
            String displayName="";
            for (int i = 0; i < lenght; i++) {
                // Entries whose userCentre id reads "10001" are removed from the parsed list
                // itself. lenght and i are both reduced, so the element that shifts into slot i is
                // visited next. With ids [5, 10001, 7], at i=1 the entry is removed, lenght
                // becomes 2, and i goes back to 0 and then up to 1, so 7 is still mapped.
                if ("10001".equals(""+ resultList.get(i).getUserCentre().getId())){
                    resultList.remove(resultList.get(i));
                    lenght=lenght-1;
                    i=i-1;
                    continue;
                }
                if (!TextUtils.isEmpty(resultList.get(i).getName())) {
                    displayName=resultList.get(i).getName();
                } else {
                    displayName = resultList.get(i).getUserCentre().getNickName();
                }
                if(TextUtils.isEmpty(displayName)){
                    displayName=resultList.get(i).getUserFriend().getUsername();
                }
                UserRelationshipResponse.ResultEntity result = new UserRelationshipResponse.ResultEntity();
                // Status 20 is set for every entry, as in the recent-contacts mapper.
                result.setStatus(20);
                result.setDisplayName(displayName);
                // The id comes from userFriend's friendId, not from userCentre's id, so it can
                // differ from the id that was tested above.
                userEntity = new UserRelationshipResponse.ResultEntity.UserEntity(""
                        + resultList.get(i).getUserFriend().getFriendId(),
                      GetName.getName(resultList.get(i).isLawyerRole(), resultList.get(i).getCertificateTypeId(), displayName,resultList.get(i).getEnterprise()),
                        resultList.get(i).getUserFriend().getHeadportrait());
                result.setUser(userEntity);
                list.add(result);
            }
            userRelationshipResponse.setResult(list);
        }else{
            userRelationshipResponse.setResult(new ArrayList<UserRelationshipResponse.ResultEntity>());
        }
        return userRelationshipResponse;
    }

    /**
     * Posts with all values in the query string and no body; the image URL is sent as "fileName".
     */
    public SetGroupPortraitResponse setGroupPortrait(String groupId,
                                                     String imgUrl) throws HttpException {
        RequestParams params = new RequestParams();
        params.put("groupId", groupId);
        params.put("k", LoginManager.getInstance().getUserEntity().getToken());
        params.put("userId", LoginManager.getInstance().getUserEntity().getId());
        params.put("fileName", imgUrl);
        String url = URLUtils.getUrl(UrlConstant.URL_USER_UPDATE_PHOTO, params);
        String response = syncHttpClient.post(url);
        SetGroupPortraitResponse obj = null;

        if (!TextUtils.isEmpty(response)) {
            obj = jsonToBean(response, SetGroupPortraitResponse.class);
            // The code is forced to 200 whenever a non-empty reply arrives, whatever the body
            // says.
            obj.setCode(200);
        }

        return obj;
    }

    /**
     * 获取群列表
     */
    public GetGroupResponse getGroups() throws HttpException {
        RequestParams params = new RequestParams();
        params.put("k", LoginManager.getInstance().getUserEntity().getToken());
        params.put("userId", LoginManager.getInstance().getUserEntity().getId());
        String response =
                HttpRequestUtil.syncGet(URLUtils.getUrl(UrlConstant.URL_USER_GET_SELECTUSERGROUP, params));
        SelectuserGroup obj = null;
        if (!TextUtils.isEmpty(response)) {
            try {

                // Parses with GsonUtil and catches any Exception here, not only
                // JsonSyntaxException.
                obj =  GsonUtil.fromJson(response, SelectuserGroup.class);
            } catch (Exception e) {
                e.printStackTrace();
            }
            // A non-empty reply is always passed to the mapper; an empty reply returns null.
            return setGetGroupResponse(obj);
        }
        return null;
    }

    /**
     * Turns each group into a result entry with a role and a group entity.
     */
    private GetGroupResponse setGetGroupResponse(SelectuserGroup obj) {
        GetGroupResponse getGroupResponse = new GetGroupResponse();
        GetGroupResponse.ResultEntity.GroupEntity groupEntity;
        GetGroupResponse.ResultEntity resultEntity;
        List<GetGroupResponse.ResultEntity> list = null;
        List<SelectuserGroup.DBean> resultList = obj.getD();
        if (obj.isS()) {
            getGroupResponse.setCode(200);
        } else {
            getGroupResponse
                    .setCode(600);
        }
        if (resultList != null && resultList.size() > 0) {
            list = new ArrayList<>();
            for ( SelectuserGroup.DBean entity : resultList) {
                resultEntity = new GetGroupResponse.ResultEntity();
                // Role 0 marks a group the current user owns, and 1 marks any other group.
                if (entity.isIsGroupOwner()) {
                    resultEntity.setRole(0);
                } else {
                    resultEntity.setRole(1);
                }
                // The creator id is the current user's id for an owned group and the literal "00"
                // for any other. For user 42 this gives "42" as owner and "00" as a member.
                groupEntity = new GetGroupResponse.ResultEntity.GroupEntity(""
                        + entity.getGroupId(), entity.getGroupName(), entity.getGroupHeadPortrait(),entity.isIsGroupOwner()?(""+LoginManager.getInstance().getUserEntity().getId()):"00",entity.getMembersCount());
                resultEntity.setGroup(groupEntity);
                list.add(resultEntity);
            }
            getGroupResponse.setResult(list);
        }else{
            // A missing or empty d list gives an empty result list, not null.
            getGroupResponse.setResult(new ArrayList<GetGroupResponse.ResultEntity>());

        }
        return getGroupResponse;
    }

    /**
     * 获取某个群详细群信息
     *
     */
    public GetGroupInfoResponse getGroupInfo(String id) throws HttpException {
        RequestParams params = new RequestParams();
        params.put("k", LoginManager.getInstance().getUserEntity().getToken());
        params.put("groupId", id);
        params.put("userId", LoginManager.getInstance().getUserEntity().getId());
        // Same endpoint as getGroupMember; this method keeps only the group's own fields.
        String response = HttpRequestUtil.syncGet(URLUtils.getUrl(UrlConstant.URL_USER_GET_SELECTUSERGROUPBYID, params));
        SelectuserGroup obj = null;
        GetGroupInfoResponse groupInfoResponse = null;
        if (!TextUtils.isEmpty(response)) {
            try {
                obj = new Gson().fromJson(response, SelectuserGroup.class);
            } catch (JsonSyntaxException e) {
                e.printStackTrace();
            }
            // A non-empty reply is always mapped. If parsing failed, the mapper receives null and
            // returns a response with no code or result set.
            return getGroupInfoResponse(obj);
        }
        return groupInfoResponse;
    }

    /**
     * Only the first element of d is read. The creator-id rule ("00" when the user is not the
     * owner) matches setGetGroupResponse.
     */
    private GetGroupInfoResponse getGroupInfoResponse(SelectuserGroup obj) {
        GetGroupInfoResponse groupInfoResponse = new GetGroupInfoResponse();
        if (obj != null) {
            if (obj.isS()) {
                groupInfoResponse.setCode(200);
            } else {
                groupInfoResponse
                        .setCode(600);
            }
            List<SelectuserGroup.DBean> resultList = obj.getD();
            if (resultList != null && resultList.size() > 0) {
                GetGroupInfoResponse.ResultEntity resultEntity = new GetGroupInfoResponse.ResultEntity(""
                        + resultList.get(0).getGroupId(), resultList.get(0).getGroupName(), resultList.get(0).getGroupHeadPortrait(),resultList.get(0).getMembersCount(),resultList.get(0).isIsGroupOwner()? (""+LoginManager.getInstance().getUserEntity().getId()) :"00");
                groupInfoResponse.setResult(resultEntity);
            } else {
                // An empty d list still yields a result entity, built with the no-argument
                // constructor, so callers get a non-null result.
                GetGroupInfoResponse.ResultEntity resultEntity = new GetGroupInfoResponse.ResultEntity();
                groupInfoResponse.setResult(resultEntity);
            }
        }

        return groupInfoResponse;
    }

    /**
     * 获取群成员信息列表
     *
     */
    public GetGroupMemberResponse getGroupMember(String id)
            throws HttpException {
        RequestParams params = new RequestParams();
        params.put("k", LoginManager.getInstance().getUserEntity().getToken());
        params.put("groupId", id);
        params.put("userId", LoginManager.getInstance().getUserEntity().getId());
        // Same endpoint as getGroupInfo; the members list of the first group in the reply is
        // mapped.
        String response =  HttpRequestUtil.syncGet(URLUtils.getUrl(UrlConstant.URL_USER_GET_SELECTUSERGROUPBYID, params));
        SelectuserGroup obj = null;
        GetGroupMemberResponse response1 = null;
        if (!TextUtils.isEmpty(response)) {
            try {
                obj = new Gson().fromJson(response, SelectuserGroup.class);
            } catch (JsonSyntaxException e) {
                e.printStackTrace();
            }
            return getGroupMemberResponse(obj);
        }

        return response1;
    }

    /**
     * Returns a response with no code when obj is null, and an empty list when d is missing or
     * empty.
     */
    private GetGroupMemberResponse getGroupMemberResponse(SelectuserGroup obj) {
        GetGroupMemberResponse getGroupMemberResponse = new GetGroupMemberResponse();
        if (obj != null) {
            if (obj.isS()) {
                getGroupMemberResponse.setCode(200);
            } else {
                getGroupMemberResponse
                        .setCode(600);
            }
            List<SelectuserGroup.DBean> resultList = obj.getD();

            if (resultList != null && resultList.size() > 0) {
                List<GetGroupMemberResponse.ResultEntity> list = new ArrayList<>();
                List<SelectuserGroup.DBean.MembersBean> membersBeanList= resultList.get(0).getMembers();
                // Each member's display name is its userCentre remark, and its role is 0 for the
                // group owner and 1 for everyone else.
                for (SelectuserGroup.DBean.MembersBean member : membersBeanList) {
                    GetGroupMemberResponse.ResultEntity resultEntity = new GetGroupMemberResponse.ResultEntity();
                    GetGroupMemberResponse.ResultEntity.UserEntity userEntity = null;
                    resultEntity.setDisplayName(member.getUserCentre().getRemark());
                    resultEntity.setRole(member.isIsGroupOwner() ? 0 : 1);
                    if (member != null) {
                        // The user entity uses the userCentre id and portrait, with the nickname
                        // passed through GetName.getName.
                        userEntity = new GetGroupMemberResponse.ResultEntity.UserEntity(
                                "" + member.getUserCentre().getId(),
                                GetName.getName(member.isLawyerRole(),member.getCertificateTypeId(), member.getUserCentre().getNickName(),member.getEnterprise()),
                                member.getUserCentre().getHeadPortrait());
                    }
                    resultEntity.setUser(userEntity);
                    list.add(resultEntity);
                }
                getGroupMemberResponse.setResult(list);
            }else {

                getGroupMemberResponse.setResult(new ArrayList<GetGroupMemberResponse.ResultEntity>());
            }
        }
        return getGroupMemberResponse;
    }

    /**
     * 增加群成员
     *
     */
    public AddGroupMemberResponse addGroupMember(String groupId, String userId)
            throws HttpException {
        // The members to add are sent as "ids". The JSON body below is built from the group id
        // alone.
        RequestParams params = new RequestParams();
        params.put("k", LoginManager.getInstance().getUserEntity().getToken());
        params.put("ids", userId);
        params.put("groupId", groupId);
        params.put("userId", LoginManager.getInstance().getUserEntity().getId());
        // The URL already carries every parameter; the body is sent in addition to it.
        String url = URLUtils.getUrl(UrlConstant.URL_USER_ADDUSER, params);;
        AddGroupMemberRequest request = new AddGroupMemberRequest(groupId);
        String str = JsonMananger.beanToJson(request);
        StringEntity bodyParams = null;
        try {
            bodyParams = new StringEntity(str, ENCODING);
            bodyParams.setContentType(CONTENT_TYPE);
        } catch (UnsupportedCharsetException e) {
            e.printStackTrace();
        }
            // Posts with the context, the URL, the JSON entity and the content type.
            String response = syncHttpClient.post(mContext, url, bodyParams, CONTENT_TYPE);
        AddGroupMemberResponse obj = null;
        if (!TextUtils.isEmpty(response)) {
            obj = jsonToBean(response,
                    AddGroupMemberResponse.class);
            // The code is set to 200 for any non-empty reply, overriding whatever the reply held.
            obj.setCode(200);
        }

        return obj;
    }

    /**
     * 删除群成员
     *
     */
    public DeleteGroupMemberResponse deleGroupMember(String groupId,
                                                     String userIDs) throws HttpException {

        RequestParams params = new RequestParams();
        params.put("k", LoginManager.getInstance().getUserEntity().getToken());
        params.put("userId", LoginManager.getInstance().getUserEntity().getId());
        // The users to remove go in "userIds"; the body is again built from groupId alone.
        params.put("userIds", userIDs);
        params.put("groupId", groupId);
        String url = URLUtils.getUrl(UrlConstant.URL_USER_DELMEMBERS, params);;
        DeleteGroupMemberRequest request = new DeleteGroupMemberRequest(groupId);
        String str = JsonMananger.beanToJson(request);
        StringEntity bodyParams = null;
        try {
            bodyParams = new StringEntity(str, ENCODING);
            bodyParams.setContentType(CONTENT_TYPE);
        } catch (UnsupportedCharsetException e) {
            e.printStackTrace();
        }
        String response = syncHttpClient.post(mContext, url, bodyParams, CONTENT_TYPE);
        DeleteGroupMemberResponse obj = null;

        if (!TextUtils.isEmpty(response)) {
            obj = jsonToBean(response, DeleteGroupMemberResponse.class);
            // The code is forced to 200 for any non-empty reply.
            obj.setCode(200);
        }

        return obj;
    }

    /**
     * 设置群名称
     *
     */
    public SetGroupNameResponse setGroupName(String id, String name)
            throws HttpException {

        RequestParams params = new RequestParams();
        params.put("k", LoginManager.getInstance().getUserEntity().getToken());
        params.put("userId", LoginManager.getInstance().getUserEntity().getId());
        // Long.parseLong throws NumberFormatException for a non-numeric id before any request is
        // made. The same holds for quitGroup and dissmissGroup.
        params.put("groupId", Long.parseLong(id));
        params.put("groupName", name);
        String url = URLUtils.getUrl(UrlConstant.URL_USER_RENAME_GROUP, params);
        // Posts with no body; the result code is kept from the reply rather than forced to 200.
        String response = syncHttpClient.post(url);
        SetGroupNameResponse obj = null;
        if (!TextUtils.isEmpty(response)) {
            obj = jsonToBean(response,SetGroupNameResponse.class);
        }

        return obj;
    }

    /**
     * 退群
     *
     */
    public QuitGroupResponse quitGroup(String id) throws HttpException {
        RequestParams params = new RequestParams();
        params.put("k", LoginManager.getInstance().getUserEntity().getToken());
        params.put("userId", LoginManager.getInstance().getUserEntity().getId());
        params.put("groupId", Long.parseLong(id));
        String url = URLUtils.getUrl( UrlConstant.URL_USER_GET_QUITUSERGROUP, params);;
        // The body is built from the id string, while the query string carries the parsed numeric
        // group id.
        QuitGroupRequest request = new QuitGroupRequest(id);
        String str = JsonMananger.beanToJson(request);
        StringEntity bodyParams = null;
        try {
            bodyParams = new StringEntity(str, ENCODING);
            bodyParams.setContentType(CONTENT_TYPE);
        } catch (UnsupportedCharsetException e) {
            e.printStackTrace();
        }
        String response = syncHttpClient.post(mContext, url, bodyParams, CONTENT_TYPE);
        QuitGroupResponse obj = null;

        if (!TextUtils.isEmpty(response)) {
            obj = jsonToBean(response, QuitGroupResponse.class);
            // The code is forced to 200 for any non-empty reply.
            obj.setCode(200);
        }

        return obj;
    }

    /**
     * 解散群
     *
     */
    public DismissGroupResponse dissmissGroup(String id)
            throws HttpException {
        RequestParams params = new RequestParams();
        params.put("k", LoginManager.getInstance().getUserEntity().getToken());
        params.put("userId", LoginManager.getInstance().getUserEntity().getId());
        params.put("groupId", Long.parseLong(id));
        String url = URLUtils.getUrl(UrlConstant.URL_USER_GET_DISSMISSUSERGROUP, params);
        // As in quitGroup, the body is built from the id string and the query string carries the
        // numeric group id.
        DismissGroupRequest request = new DismissGroupRequest(id);
        String str = JsonMananger.beanToJson(request);
        StringEntity bodyParams = null;
        try {
            bodyParams = new StringEntity(str, ENCODING);
            bodyParams.setContentType(CONTENT_TYPE);
        } catch (UnsupportedCharsetException e) {
            e.printStackTrace();
        }
        String response = syncHttpClient.post(mContext, url, bodyParams, CONTENT_TYPE);
        DismissGroupResponse obj = null;
        if (!TextUtils.isEmpty(response)) {
            obj = jsonToBean(response,
                    DismissGroupResponse.class);
            // The code is forced to 200 for any non-empty reply.
            obj.setCode(200);
        }
        return obj;
    }

    /**
     * 设置群名片
     *
     */
    public SetGroupDisplayNameResponse setGroupDisplayName(
            String id, String name) throws HttpException {
        // Unlike the other methods, the URL comes from the base class's getURL with a relative
        // path, and no token or user id is attached; only the JSON body carries the id and name.
        String url = getURL("group/set_display_name");
        SetGroupDisplayNameRequest request = new SetGroupDisplayNameRequest(id,
                name);
        String str = JsonMananger.beanToJson(request);
        StringEntity bodyParams = null;
        try {
            bodyParams = new StringEntity(str, ENCODING);
            bodyParams.setContentType(CONTENT_TYPE);
        } catch (UnsupportedCharsetException e) {
            e.printStackTrace();
        }
        String response = syncHttpClient.post(mContext, url, bodyParams, CONTENT_TYPE);
        SetGroupDisplayNameResponse obj = null;

        if (!TextUtils.isEmpty(response)) {
            // The code and fields come from the reply unchanged.
            obj = jsonToBean(response,SetGroupDisplayNameResponse.class);
        }

        return obj;
    }

    /**
     * An empty reply returns null. A non-empty one is always passed to getBlackListResponse.
     */
    public GetBlackListResponse getBlackListFromNet()throws HttpException{
        RequestParams params = new RequestParams();
        params.put("k", LoginManager.getInstance().getUserEntity().getToken());
        params.put("userId", LoginManager.getInstance().getUserEntity().getId());
        String response = HttpRequestUtil.syncGet(URLUtils.getUrl(UrlConstant.URL_USER_BLACK_FRIEND, params));
        BlackBean obj = null;
        GetBlackListResponse getBlackListResponse=null;
        if (!TextUtils.isEmpty(response)) {
            try {
                obj = new Gson().fromJson(response, BlackBean.class);
            } catch (JsonSyntaxException e) {
                e.printStackTrace();
            }
            return getBlackListResponse(obj);
        }
        return getBlackListResponse;
    }

    /**
     * Each blacklisted entry becomes a user entity built from userCentre's id, its raw nickname
     * (not passed through GetName) and its portrait.
     */
    private GetBlackListResponse getBlackListResponse(BlackBean obj) {
        GetBlackListResponse getBlackListResponse = new GetBlackListResponse();
        List<GetBlackListResponse.ResultEntity> list = new ArrayList<>();
        GetBlackListResponse.ResultEntity resultEntity;
        GetBlackListResponse.ResultEntity.UserEntity userEntity;
        if (obj.isS()) {
            getBlackListResponse.setCode(200);
        } else {
            getBlackListResponse
                    .setCode(600);
        }
        // A null d is treated as an empty list, so the result is always a list, possibly an empty
        // one.
        List<BlackBean.DBean> list1 = obj.getD() != null ? obj.getD() : new ArrayList<BlackBean.DBean>();
        for ( BlackBean.DBean item : list1) {
            BlackBean.DBean.UserCentreBean userCentreBean = item.getUserCentre();

            resultEntity = new GetBlackListResponse.ResultEntity();
            userEntity = new GetBlackListResponse.ResultEntity.UserEntity(
                    "" + userCentreBean.getId(),
                    userCentreBean.getNickName(), userCentreBean.getHeadPortrait());
            resultEntity.setUser(userEntity);
            list.add(resultEntity);
        }
        // The result list is set even when it is empty.
        getBlackListResponse.setResult(list);
        return getBlackListResponse;
    }
}
