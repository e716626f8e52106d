package app.jobsearch;

public final class R {
    public static final class attr {
    }
    public static final class dimen {
        public static final int activity_horizontal_margin=0x7f040000;
        public static final int activity_vertical_margin=0x7f040001;
    }
    public static final class drawable {
        public static final int add_fav_icon=0x7f020000;
        public static final int appicon=0x7f020001;
        public static final int camera_icon=0x7f020002;
        public static final int correct_icon=0x7f020003;
        public static final int dash_arrow_bg=0x7f020004;
        public static final int dash_arrow_down=0x7f020005;
        public static final int dash_arrow_up=0x7f020006;
        public static final int dash_header=0x7f020007;
        public static final int facebook=0x7f020008;
        public static final int footer_bg=0x7f020009;
        public static final int footer_icon_bg=0x7f02000a;
        public static final int footer_icon_fav=0x7f02000b;
        public static final int footer_icon_search=0x7f02000c;
        public static final int footer_icon_settings=0x7f02000d;
        public static final int footer_icon_timesheet=0x7f02000e;
        public static final int header_apply=0x7f02000f;
        public static final int header_back=0x7f020010;
        public static final int header_bg=0x7f020011;
        public static final int header_done=0x7f020012;
        public static final int header_logout=0x7f020013;
        public static final int header_refresh=0x7f020014;
        public static final int header_save=0x7f020015;
        public static final int header_search=0x7f020016;
        public static final int header_send=0x7f020017;
        public static final int hearder_share=0x7f020018;
        public static final int ic_launcher=0x7f020019;
        public static final int ic_pulltorefresh_arrow=0x7f02001a;
        public static final int job_notification_item_bg=0x7f02001b;
        public static final int login_atlas_logo=0x7f02001c;
        public static final int login_facbook_btn=0x7f02001d;
        public static final int login_signup_btn=0x7f02001e;
        public static final int login_signup_btn_bg=0x7f02001f;
        public static final int middler_arrow_down=0x7f020020;
        public static final int middler_arrow_up=0x7f020021;
        public static final int middler_bg=0x7f020022;
        public static final int pull_to_refresh_header=0x7f020023;
        public static final int remove_fav_icon=0x7f020024;
        public static final int search_back_bg=0x7f020025;
        public static final int search_bg=0x7f020026;
        public static final int search_cross_icon=0x7f020027;
        public static final int search_edit_text=0x7f020028;
        public static final int search_icon_bg=0x7f020029;
        public static final int setting_arrow=0x7f02002a;
        public static final int setting_line_bg=0x7f02002b;
        public static final int setting_list_bg=0x7f02002c;
        public static final int side_arrow=0x7f02002d;
    }
    public static final class id {
        public static final int action_settings=0x7f080035;
        public static final int addFav=0x7f08000f;
        public static final int applyBtn=0x7f08000b;
        public static final int arrow_down=0x7f080012;
        public static final int arrow_up=0x7f080011;
        public static final int back=0x7f080032;
        public static final int backBtn=0x7f080024;
        public static final int body=0x7f080010;
        public static final int cameraBtn=0x7f080033;
        public static final int cameraPreview=0x7f080031;
        public static final int checkmark=0x7f080020;
        public static final int doneBtn=0x7f08002a;
        public static final int email_id=0x7f08002d;
        public static final int facebook_login=0x7f08002c;
        public static final int footer_fav=0x7f080004;
        public static final int footer_fav_lyt=0x7f080003;
        public static final int footer_search=0x7f080002;
        public static final int footer_search_lyt=0x7f080001;
        public static final int footer_setting=0x7f080008;
        public static final int footer_setting_lyt=0x7f080007;
        public static final int footer_timesheet=0x7f080006;
        public static final int footer_timesheet_lyt=0x7f080005;
        public static final int header=0x7f08001e;
        public static final int joblist=0x7f080018;
        public static final int jobnotification=0x7f080022;
        public static final int list=0x7f080000;
        public static final int login_txt=0x7f080030;
        public static final int logoutBtn=0x7f080021;
        public static final int name=0x7f08001f;
        public static final int password=0x7f08002e;
        public static final int pull_to_refresh_header=0x7f080019;
        public static final int pull_to_refresh_image=0x7f08001b;
        public static final int pull_to_refresh_progress=0x7f08001a;
        public static final int pull_to_refresh_text=0x7f08001c;
        public static final int pull_to_refresh_updated_at=0x7f08001d;
        public static final int refreshBtn=0x7f080013;
        public static final int searchBtn=0x7f080009;
        public static final int send=0x7f080034;
        public static final int shareBtn=0x7f08000a;
        public static final int sign_up_btn=0x7f08002f;
        public static final int spec1=0x7f080025;
        public static final int spec2=0x7f080026;
        public static final int specialityBtn=0x7f080014;
        public static final int specialityList=0x7f080017;
        public static final int state1=0x7f080027;
        public static final int state2=0x7f080028;
        public static final int state3=0x7f080029;
        public static final int stateBtn=0x7f080015;
        public static final int stateList=0x7f080016;
        public static final int text1=0x7f08000c;
        public static final int text2=0x7f08000d;
        public static final int text3=0x7f08000e;
        public static final int textview=0x7f08002b;
        public static final int viewnotification=0x7f080023;
    }
    public static final class layout {
        public static final int activity_main=0x7f030000;
        public static final int favorite_job_list=0x7f030001;
        public static final int footer_view=0x7f030002;
        public static final int job_detail=0x7f030003;
        public static final int job_search=0x7f030004;
        public static final int pull_to_refresh_header=0x7f030005;
        public static final int raw_job_list=0x7f030006;
        public static final int raw_name_list=0x7f030007;
        public static final int settings=0x7f030008;
        public static final int settings_job_notifications=0x7f030009;
        public static final int settings_view_notifications=0x7f03000a;
        public static final int shape_line=0x7f03000b;
        public static final int signup=0x7f03000c;
        public static final int state_speciality_list=0x7f03000d;
        public static final int timesheet=0x7f03000e;
    }
    public static final class menu {
        public static final int main=0x7f070000;
    }
    public static final class string {
        public static final int action_settings=0x7f050001;
        public static final int app_name=0x7f050000;
        public static final int hello_world=0x7f050002;
        public static final int pull_to_refresh_pull_label=0x7f050003;
        public static final int pull_to_refresh_refreshing_label=0x7f050005;
        public static final int pull_to_refresh_release_label=0x7f050004;
        public static final int pull_to_refresh_tap_label=0x7f050006;
    }
    public static final class style {
        public static final int AppBaseTheme=0x7f060000;
        public static final int AppTheme=0x7f060001;
    }
}
