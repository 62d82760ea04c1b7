package se.valralia;

public final class R {
    public static final class attr {
    }
    public static final class color {
        public static final int black=0x7f040004;
        public static final int blue=0x7f040001;
        public static final int green=0x7f040000;
        public static final int orange=0x7f040003;
        public static final int pink=0x7f040002;
    }
    public static final class drawable {
        public static final int black_btn=0x7f020000;
        public static final int blue_btn=0x7f020001;
        public static final int create_contact=0x7f020002;
        public static final int green_btn=0x7f020003;
        public static final int ic_delete=0x7f020004;
        public static final int ic_menu_back=0x7f020005;
        public static final int ic_menu_btn_add=0x7f020006;
        public static final int ic_menu_forward=0x7f020007;
        public static final int ic_menu_month=0x7f020008;
        public static final int ic_menu_upload=0x7f020009;
        public static final int ic_menu_week=0x7f02000a;
        public static final int icon=0x7f02000b;
        public static final int red_btn=0x7f02000c;
        public static final int yellow_btn=0x7f02000d;
    }
    public static final class id {
        public static final int b=0x7f080002;
        public static final int color=0x7f08001d;
        public static final int composite_colorbutton=0x7f080019;
        public static final int dateDisplay=0x7f08001a;
        public static final int delete=0x7f08001e;
        public static final int fri=0x7f080010;
        public static final int friTid=0x7f080011;
        public static final int g=0x7f080005;
        public static final int main_buttonlayout=0x7f080001;
        public static final int main_date=0x7f080000;
        public static final int manager_ListView=0x7f080017;
        public static final int mangeradd=0x7f080018;
        public static final int menu_add=0x7f08001f;
        public static final int mon=0x7f080008;
        public static final int monTid=0x7f080009;
        public static final int name=0x7f08001c;
        public static final int o=0x7f080004;
        public static final int p=0x7f080003;
        public static final int pickDate=0x7f08001b;
        public static final int relativeLayout1=0x7f080016;
        public static final int sat=0x7f080012;
        public static final int satTid=0x7f080013;
        public static final int sun=0x7f080014;
        public static final int sunTid=0x7f080015;
        public static final int thu=0x7f08000e;
        public static final int thuTid=0x7f08000f;
        public static final int time=0x7f080006;
        public static final int timeTid=0x7f080007;
        public static final int tue=0x7f08000a;
        public static final int tueTid=0x7f08000b;
        public static final int wen=0x7f08000c;
        public static final int wenTid=0x7f08000d;
    }
    public static final class layout {
        public static final int activity_main=0x7f030000;
        public static final int activity_manager=0x7f030001;
        public static final int activity_settings=0x7f030002;
        public static final int composite_color_button=0x7f030003;
        public static final int composite_date=0x7f030004;
        public static final int composite_list=0x7f030005;
    }
    public static final class menu {
        public static final int menu=0x7f070000;
    }
    public static final class string {
        public static final int addButton=0x7f050002;
        public static final int app_name=0x7f050000;
        public static final int dateChange=0x7f050003;
        public static final int fwdDate=0x7f050007;
        public static final int postToWeb=0x7f050004;
        public static final int preDate=0x7f050006;
        public static final int settings=0x7f050001;
        public static final int showWeek=0x7f050005;
    }
    public static final class style {
        public static final int ButtonText=0x7f060000;
    }
}
