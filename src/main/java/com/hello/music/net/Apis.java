/*
 * Central table of server endpoint strings. Nearly every constant is serverHead followed by an
 * /api/client path grouped by module (base, user, home, music, community, curriculum), while the
 * H5 page links and logoff are full literals of their own. Being interface fields they are
 * implicitly public static final. Each is also a compile-time constant, so the compiler copies its
 * value into every class that reads it, and editing a value needs those callers rebuilt too.
 */
package com.hello.music.net;

public interface Apis {

    /**
     * Changing this re-targets every constant built from it, but not share_url, the agreement
     * pages, logoff or WebApis.serverHead, which are separate literals.
     */
    String serverHead = "https://server.app.example/";

    String uploadImage = serverHead + "/api/client/file/upload"; //上传文件

    /**
     * user_info and memberDataInfo hold the same path, so both reach one endpoint; they are
     * separate constants and must be edited together if that endpoint moves.
     */
    String user_info = serverHead + "/api/client/user/user/info";         //用户信息

    String memberDataInfo = serverHead + "/api/client/user/user/info";

    /**
     * captchaLogin further down resolves to this same endpoint.
     */
    String send_sms_code = serverHead + "/api/client/base/send_sms_code";           //验证码

    String check_sms_code = serverHead + "/api/client/base/check_sms_code";        //检验短信

    String checkMobileCode = serverHead + "";

    /**
     * register, login, reset_password and the social logins all sit under the base module, while
     * edit_password sits under user.
     */
    String register = serverHead + "/api/client/base/register";                         //注册

    String login = serverHead + "/api/client/base/login";                     //登录

    String countryMobilePrefix = serverHead + "/api/client/base/countryMobilePrefix";                                      //获取区号

    String edit_password = serverHead + "/api/client/user/user/edit_password";                                          //修改密码

    String reset_password = serverHead + "/api/client/base/reset_password";                                                //修改手机密码

    String editMemberDataInfo = serverHead + "?";

    String weiBoLogin    = serverHead + "";
    /**
     * The two social login paths differ only in their last segment.
     */
    String weChatLogin   = serverHead + "/api/client/base/wechat_login";
    String qqLogin       = serverHead + "/api/client/base/qq_login";

    String ali_pay     = serverHead + "";
    String wechat_pay  = serverHead + "";
    /**
     * Both banner constants share the home/banner prefix and differ only in the final segment.
     */
    String banner_list = serverHead + "/api/client/home/banner/list"; //Banner图
    String guideBanner = serverHead + "/api/client/home/banner/guideBanner"; //引导页

    /**
     * Music endpoints come in three families under music: single pieces (music), collections
     * (music_collection) and their comment threads, with actions such as list, detail, play, like
     * and publish.
     */
    String music_music_list      = serverHead + "/api/client/music/music/list"; //获取乐曲列表
    String music_music_detail    = serverHead + "/api/client/music/music/detail"; //获取乐曲详情
    String music_music_play      = serverHead + "api/client/music/music/play"; //乐曲播放接口
    /**
     * The like action for a single piece, counterpart of music_music_collection_like for
     * collections.
     */
    String music_music_like      = serverHead + "/api/client/music/music/like";
    String music_collection_list = serverHead + "/api/client/music/music_collection/list"; //推荐曲目
    String music_collection_detail = serverHead + "/api/client/music/music_collection/detail"; //推荐曲目 详情
    String music_music_collection_like = serverHead + "/api/client/music/music_collection/like";  //收藏文件点赞
    String music_collection_comment_list = serverHead + "/api/client/music/music_collection_comment/list"; //曲集评论列表
    String music_collection_comment_publish = serverHead + "/api/client/music/music_collection_comment/publish"; //曲集评论发布
    String music_comment_list = serverHead + "/api/client/music/music_comment/list"; //评论列表
    String music_comment_publish = serverHead + "/api/client/music/music_comment/publish"; //发布评论

    /**
     * VIP tiers and piano coin top-ups live under the user module; user_buy_point and
     * user_music_point_list share the user/user prefix.
     */
    String vip_config_list = serverHead + "/api/client/user/vip/config_list"; //会员等级
    String grade_vip = serverHead + "?";  //用户会员升级
    String user_buy_point = serverHead + "/api/client/user/user/buy_point"; //用户钢琴币充值
    String user_music_point_list = serverHead + "/api/client/user/user/point_list"; //用户钢琴币使用记录
    String user_region_all_list = serverHead + "/api/client/user/region/all_list";  //所有城市

    /**
     * Ranking sits beside list and detail under music/music, while the type list has its own
     * music_type segment.
     */
    String music_ranking_list = serverHead + "/api/client/music/music/ranking_list"; //音乐排行榜
    String music_type_list       = serverHead + "/api/client/music/music_type/list";//乐曲分类
    String community_post_type_list      = serverHead + "/api/client/community/post_type/list";//帖子分类
    String update_phone = serverHead + "?";  //修改手机号

    /**
     * Community post actions (list, like, publish, detail, delete, share, user_follow) share
     * community/post, and comment actions share community/post_comment.
     */
    String community_post_list = serverHead + "/api/client/community/post/list";                        //论坛列表
    String community_post_like = serverHead + "/api/client/community/post/like";                        //论坛点赞
    String community_post_publish = serverHead + "/api/client/community/post/publish";                        //论坛发布
    String community_post_detail = serverHead + "/api/client/community/post/detail";                        //论坛详情
    String community_post_delete = serverHead + "/api/client/community/post/delete";                        //删除帖子
    String community_post_comment_list = serverHead + "/api/client/community/post_comment/list";                        //论坛评论列表
    String community_post_comment_publish = serverHead + "/api/client/community/post_comment/publish";                        //论坛评论发布
    String community_post_share = serverHead + "/api/client/community/post/share";                        //论坛分享
    String community_post_comment_delete = serverHead + "/api/client/community/post_comment/delete";                        //删除评论
    String community_post_comment_like = serverHead + "/api/client/community/post_comment/like";                        //评论点赞
    String community_post_user_follow = serverHead + "/api/client/community/post/user_follow";                        //关注/取关用户

    /**
     * Practice scores are uploaded under music/music, in the music module rather than the user
     * module.
     */
    String practice_score_upload = serverHead + "/api/client/music/music/practice";                        //练习获取的分数(上传)

    /**
     * The current user's own posts, likes, comments and follows are read through user/my_post and
     * user/user rather than the community paths.
     */
    String my_post_list = serverHead + "/api/client/user/my_post/list";                        //我的帖子列表
    String my_post_like_list = serverHead + "/api/client/user/my_post/like_list";                        //我的点赞列表
    String my_post_comment_list = serverHead + "/api/client/user/my_post/comment_list";                        //我的评论列表
    String my_follow_list = serverHead + "/api/client/user/user/follow_list";                        //关注列表

    /**
     * These lists share the user/my_music prefix, which my_music_count further down also uses.
     */
    String my_music_upload_list = serverHead + "/api/client/user/my_music/upload_list";                        //用户上传
    String my_music_like_list = serverHead + "/api/client/user/my_music/like_list";                        //用户点赞
    String my_music_history_list = serverHead + "/api/client/user/my_music/history_list";                        //用户历史

    /**
     * Message lists are split by kind under user/message; delete, set_read and count reuse that
     * prefix.
     */
    String message_follow_list = serverHead + "/api/client/user/message/follow_list";                        //我的关注
    String message_comment_list = serverHead + "/api/client/user/message/comment_list";                        //我的评论
    String message_like_list = serverHead + "/api/client/user/message/like_list";                        //点赞我的
    String message_examine_list = serverHead + "/api/client/user/message/examine_list";                        //审核通知
    String message_sys_list = serverHead + "/api/client/user/message/system_list";                        //系统消息
    String message_sys_delete = serverHead + "/api/client/user/message/delete";                        //系统消息删除
    String message_sys_detail = serverHead + "/api/client/user/message/system_detail";                        //系统消息详情
    String feedback_add = serverHead + "?";                        //用户反馈

    /**
     * Order, VIP payment, goods and edit endpoints sit under different user sub-segments:
     * user/user, user/vip and user/goods.
     */
    String user_order_list = serverHead + "/api/client/user/user/order_list";                        //订单列表
    String user_point_order_list = serverHead + "/api/client/user/user/point_order_list";                        //钢琴币支付列表
    String user_vip_payment = serverHead + "/api/client/user/vip/payment";                        //VIP开通
    String user_goods_list = serverHead + "/api/client/user/goods/list";                        //商品列表
    String user_user_edit = serverHead + "/api/client/user/user/edit";                        //修改用户信息
    String my_music_count = serverHead + "/api/client/user/my_music/count";                        //我的个数记录
    String message_set_read = serverHead + "/api/client/user/message/set_read";                        //设置已读
    String message_count = serverHead + "/api/client/user/message/count";                        //消息数量
    String reset_mobile = serverHead + "/api/client/user/user/reset_mobile";  //重置手机号

    /**
     * Curriculum endpoints mirror the music layout: a type list, list and detail, a chapter list,
     * payment, and a curriculum_comment family with list, publish and like.
     */
    String curriculum_type_list =serverHead + "/api/client/curriculum/curriculum_type/list";  //课程分类
    String curriculum_curriculum_list = serverHead + "/api/client/curriculum/curriculum/list"; //课程列表
    String curriculum_curriculum_detail = serverHead + "/api/client/curriculum/curriculum/detail"; //课程详情
    String curriculum_curriculum_payment = serverHead + "/api/client/curriculum/curriculum/payment"; //课程购买

    String curriculum_chapter_list = serverHead + "/api/client/curriculum/curriculum/chapter_list";//课程章节
    String curriculum_comment_list = serverHead + "/api/client/curriculum/curriculum_comment/list";//课程评论列表
    String curriculum_comment_publish = serverHead + "/api/client/curriculum/curriculum_comment/publish";//课程评论发布
    String curriculum_comment_like = serverHead + "/api/client/curriculum/curriculum_comment/like";//课程评论点赞

    /**
     * The H5 pages use a different host from serverHead, so moving the API server does not move
     * them.
     */
    String share_url = "https://site.app.example/h5/";  //分享链接
    /**
     * Everything after # is a client-side route: browsers keep the fragment local, so the web app,
     * not the server, picks the page.
     */
    String agreement_user = "https://site.app.example/h5/#/agreement";   //用户协议
    String agreement_vip = "https://site.app.example/h5/#/member-agreement"; //VIP协议
    String agreement_privacy = "https://site.app.example/h5/#/privacy";   //隐私协议
    /**
     * A full literal with the same prefix as serverHead rather than a concatenation, so it keeps
     * its value if serverHead changes.
     */
    String logoff = "https://server.app.example/api/client/user/user/cancellation"; //用户注销

    String captchaLogin = serverHead + "/api/client/base/send_sms_code";


    String uploadVideo   = serverHead + "";
}
