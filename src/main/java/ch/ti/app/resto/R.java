package ch.ti.app.resto;

public final class R {
    private R() {}

    public static final class color {
        public static int azzurro = 2131034141;
        public static int black = 2131034146;
        public static int giallo = 2131034163;
        public static int light_grey = 2131034166;
        public static int link_blue = 2131034167;
        public static int magenta = 2131034168;
        public static int red = 2131034192;
        public static int verde = 2131034207;
        public static int viola = 2131034208;
        public static int white = 2131034209;

        private color() {}
    }

    public static final class dimen {
        public static int alimentation_link_text_size = 2131099729;
        public static int alimentation_link_top_padding = 2131099730;
        public static int alimentation_text_size = 2131099731;
        public static int alimentation_title_text_size = 2131099732;
        public static int calendar_divider_width = 2131099733;
        public static int calendar_icon_height = 2131099734;
        public static int calendar_icon_width = 2131099735;
        public static int calendar_list_margin = 2131099736;
        public static int calendar_list_padding = 2131099737;
        public static int calendar_text_size = 2131099738;
        public static int calendar_triangle_margin = 2131099739;
        public static int calendar_triangle_size = 2131099740;
        public static int day_header_height = 2131099748;
        public static int day_header_text_size = 2131099749;
        public static int day_header_textbox_height = 2131099750;
        public static int day_nav_button_icon_padding = 2131099751;
        public static int day_nav_buttons_width = 2131099752;
        public static int detail_link_text_size = 2131099753;
        public static int detail_text_size = 2131099754;
        public static int detail_title_width = 2131099755;
        public static int detail_window_padding = 2131099756;
        public static int first_access_element_margin_bottom = 2131099759;
        public static int first_access_logo_padding = 2131099760;
        public static int first_access_text_size = 2131099761;
        public static int first_access_window_padding = 2131099762;
        public static int info_contact_text_size = 2131099770;
        public static int info_magenta_title_text_margin_top = 2131099771;
        public static int info_tel_fax_width = 2131099772;
        public static int info_text_size = 2131099773;
        public static int info_title_text_margin = 2131099774;
        public static int info_title_text_size = 2131099775;
        public static int info_window_padding = 2131099776;
        public static int loading_picture_size = 2131099777;
        public static int loading_text_size = 2131099778;
        public static int menu_closed_icon_margin = 2131099779;
        public static int menu_item_category_text_size = 2131099780;
        public static int menu_item_cost_text_size = 2131099781;
        public static int menu_item_description_text_size = 2131099782;
        public static int menu_item_side_padding = 2131099783;
        public static int menu_list_icon_size = 2131099784;
        public static int menu_list_item_height = 2131099785;
        public static int menu_list_item_padding = 2131099786;
        public static int menu_list_item_subtitle_text_size = 2131099787;
        public static int menu_list_item_title_text_size = 2131099788;
        public static int overlay_icon_size = 2131099804;
        public static int overlay_text_size = 2131099805;
        public static int quality_text_size = 2131099806;
        public static int quality_text_top_padding = 2131099807;
        public static int quality_title_text_size = 2131099808;
        public static int school_list_header_text_size = 2131099809;
        public static int school_list_item_height = 2131099810;
        public static int school_list_item_text_size = 2131099811;
        public static int school_list_side_padding = 2131099812;
        public static int splash_logo_ti_margin = 2131099813;
        public static int splash_logo_width = 2131099814;
        public static int splash_text_padding = 2131099815;
        public static int splash_text_size = 2131099816;

        private dimen() {}
    }

    public static final class drawable {
        public static int background = 2131165263;
        public static int button = 2131165272;
        public static int calendar = 2131165273;
        public static int cell_bottom_shadow = 2131165274;
        public static int cell_middle_shadow = 2131165275;
        public static int cell_top_shadow = 2131165276;
        public static int dropdown_button = 2131165277;
        public static int ic_arrow_d = 2131165278;
        public static int ic_arrow_l = 2131165279;
        public static int ic_arrow_r = 2131165280;
        public static int ic_arrow_u = 2131165281;
        public static int ic_drawer = 2131165282;
        public static int ic_mc = 2131165283;
        public static int ic_pa = 2131165284;
        public static int ic_pf = 2131165285;
        public static int ic_pg = 2131165286;
        public static int ic_resto = 2131165287;
        public static int ic_vg = 2131165288;
        public static int logo_resto = 2131165289;
        public static int logo_resto_overlay = 2131165290;
        public static int logo_ti = 2131165291;
        public static int logo_ti_l = 2131165292;
        public static int retry = 2131165305;
        public static int triangle = 2131165308;

        private drawable() {}
    }

    public static final class id {
        public static int RelativeLayout1 = 2131230724;
        public static int alimentationLink1 = 2131230782;
        public static int alimentationLink2 = 2131230783;
        public static int alimentationText = 2131230784;
        public static int alimentationTitle = 2131230785;
        public static int background = 2131230789;
        public static int bottomShadow = 2131230793;
        public static int calendarItemIcon = 2131230795;
        public static int calendarItemText1 = 2131230796;
        public static int calendarItemText2 = 2131230797;
        public static int calendarList = 2131230798;
        public static int calendarTriangle = 2131230799;
        public static int closed = 2131230809;
        public static int closedLogo = 2131230810;
        public static int closedText = 2131230811;
        public static int detailAddress = 2131230819;
        public static int detailButton = 2131230820;
        public static int detailEmail = 2131230821;
        public static int detailLogo = 2131230822;
        public static int detailSelectionOverlay = 2131230823;
        public static int detailTitle = 2131230824;
        public static int detailWebsite = 2131230825;
        public static int drawer_item_title = 2131230828;
        public static int drawer_list_layout = 2131230829;
        public static int firstAccessButton1 = 2131230838;
        public static int firstAccessButton2 = 2131230839;
        public static int firstAccessLogo = 2131230840;
        public static int firstAccessLogoTi = 2131230841;
        public static int firstAccessTitle = 2131230842;
        public static int headerBackground = 2131230846;
        public static int headerButtonLeft = 2131230847;
        public static int headerButtonRight = 2131230848;
        public static int headerText1 = 2131230849;
        public static int headerText2 = 2131230850;
        public static int infoContacts = 2131230858;
        public static int infoDisclaimer = 2131230859;
        public static int infoDisclaimerText = 2131230860;
        public static int infoEmail = 2131230861;
        public static int infoLogo = 2131230862;
        public static int infoTel = 2131230863;
        public static int infoTelNumber = 2131230864;
        public static int infoTitle = 2131230865;
        public static int infoWebsite = 2131230866;
        public static int loadingBackground = 2131230873;
        public static int loadingLayout = 2131230874;
        public static int loadingProgressBar = 2131230875;
        public static int loadingRetryPicture = 2131230876;
        public static int loadingText = 2131230877;
        public static int mainPager = 2131230878;
        public static int main_content = 2131230879;
        public static int main_layout = 2131230880;
        public static int menuItemCategory = 2131230882;
        public static int menuItemCost = 2131230883;
        public static int menuItemDescription = 2131230884;
        public static int menuListIcon = 2131230885;
        public static int menuListSubTitle = 2131230886;
        public static int menuListTitle = 2131230887;
        public static int menuListView = 2131230888;
        public static int overlayLogo = 2131230900;
        public static int overlayText1 = 2131230901;
        public static int overlayText2 = 2131230902;
        public static int qualityText1 = 2131230906;
        public static int qualityText2 = 2131230907;
        public static int qualityText3 = 2131230908;
        public static int qualityTitle = 2131230909;
        public static int schoolListItemText = 2131230914;
        public static int schoolListSectionHeaderText = 2131230915;
        public static int schoolListView = 2131230916;
        public static int splashLogoResto = 2131230938;
        public static int splashLogoTi = 2131230939;
        public static int splashText = 2131230940;
        public static int toolbar = 2131230971;
        public static int topShadow = 2131230974;
        public static int tvChild = 2131230975;
        public static int tvGroup = 2131230976;
        public static int viewpager_layout = 2131230984;

        private id() {}
    }

    public static final class integer {
        public static int overlay_duration = 2131296260;

        private integer() {}
    }

    public static final class layout {
        public static int activity_resto = 2131427356;
        public static int alimentation = 2131427357;
        public static int calendar = 2131427358;
        public static int calendar_item = 2131427359;
        public static int first_access = 2131427361;
        public static int information = 2131427362;
        public static int menu_item = 2131427363;
        public static int menu_item_cost = 2131427364;
        public static int menu_list = 2131427365;
        public static int navigation_drawer_item = 2131427366;
        public static int quality = 2131427382;
        public static int resto_fragment = 2131427383;
        public static int school_details = 2131427384;
        public static int school_list_fragment = 2131427385;
        public static int school_list_item = 2131427386;
        public static int school_list_section_header = 2131427387;
        public static int splash = 2131427391;

        private layout() {}
    }

    public static final class mipmap {
        public static int ic_launcher = 2131492864;
        public static int ic_launcher_background = 2131492865;
        public static int ic_launcher_foreground = 2131492866;
        public static int ic_launcher_round = 2131492867;

        private mipmap() {}
    }

    public static final class string {
        public static int alimentation_link_1 = 2131558427;
        public static int alimentation_link_1_text = 2131558428;
        public static int alimentation_link_2 = 2131558429;
        public static int alimentation_link_2_text = 2131558430;
        public static int alimentation_text = 2131558431;
        public static int alimentation_title = 2131558432;
        public static int app_name = 2131558433;
        public static int default_closed_message = 2131558434;
        public static int detail_button = 2131558435;
        public static int drawer_close = 2131558436;
        public static int drawer_menu_1 = 2131558437;
        public static int drawer_menu_2 = 2131558438;
        public static int drawer_menu_3 = 2131558439;
        public static int drawer_menu_4 = 2131558440;
        public static int drawer_open = 2131558441;
        public static int first_access_button_1 = 2131558442;
        public static int first_access_button_2 = 2131558443;
        public static int first_access_title = 2131558444;
        public static int info_contacts = 2131558445;
        public static int info_disclaimer = 2131558446;
        public static int info_disclaimer_text = 2131558447;
        public static int info_email = 2131558448;
        public static int info_tel = 2131558449;
        public static int info_tel_number = 2131558450;
        public static int info_title = 2131558451;
        public static int info_title_actionbar = 2131558452;
        public static int info_website = 2131558453;
        public static int info_website_text = 2131558454;
        public static int loading = 2131558455;
        public static int loading_network_error = 2131558456;
        public static int mail_subject = 2131558457;
        public static int overlay = 2131558458;
        public static int quality_text_1 = 2131558459;
        public static int quality_text_2 = 2131558460;
        public static int quality_text_3 = 2131558461;
        public static int quality_title = 2131558462;
        public static int school_list_title = 2131558463;
        public static int splash_string = 2131558465;

        private string() {}
    }

    public static final class style {
        public static int RestoTheme = 2131624107;
        public static int RestoTheme_ActionBar = 2131624108;

        private style() {}
    }
}
