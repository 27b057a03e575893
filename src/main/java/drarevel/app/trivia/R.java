package drarevel.app.trivia;

public final class R {
    public static final class attr {
        public static final int alignmentMode = 0x7f010004;
        public static final int columnCount = 0x7f010002;
        public static final int columnOrderPreserved = 0x7f010006;
        public static final int layout_column = 0x7f010009;
        public static final int layout_columnSpan = 0x7f01000a;
        public static final int layout_gravity = 0x7f01000b;
        public static final int layout_row = 0x7f010007;
        public static final int layout_rowSpan = 0x7f010008;
        public static final int orientation = 0x7f010000;
        public static final int rowCount = 0x7f010001;
        public static final int rowOrderPreserved = 0x7f010005;
        public static final int useDefaultMargins = 0x7f010003;
    }
    public static final class dimen {
        public static final int activity_horizontal_margin=0x7f050001;
        public static final int activity_vertical_margin=0x7f050002;
        public static final int default_gap=0x7f050000;
    }
    public static final class drawable {
        public static final int aball=0x7f020000;
        public static final int arrowleft=0x7f020001;
        public static final int arrowright=0x7f020002;
        public static final int background=0x7f020003;
        public static final int bball=0x7f020004;
        public static final int begin_button=0x7f020005;
        public static final int blue_ball=0x7f020006;
        public static final int cball=0x7f020007;
        public static final int dball=0x7f020008;
        public static final int game_background_and_counter=0x7f020009;
        public static final int generaltriviaquiz=0x7f02000a;
        public static final int green_ball=0x7f02000b;
        public static final int hdpi=0x7f02000c;
        public static final int ic_launcher=0x7f02000d;
        public static final int ldpi=0x7f02000e;
        public static final int mdpi=0x7f02000f;
        public static final int middlebutton=0x7f020010;
        public static final int newgame=0x7f020011;
        public static final int newgamebutton=0x7f020012;
        public static final int numberresult=0x7f020013;
        public static final int quitbutton=0x7f020014;
        public static final int quitscreenbackgroun=0x7f020015;
        public static final int reallllllllyyyytinylogo=0x7f020016;
        public static final int red_ball=0x7f020017;
        public static final int selectasubject=0x7f020018;
        public static final int splashscreenfortriva=0x7f020019;
        public static final int splashscreenfortrivia=0x7f02001a;
        public static final int sunny=0x7f02001b;
        public static final int thebeginbutton=0x7f02001c;
        public static final int thebutton=0x7f02001d;
        public static final int thesplashscreentrivia=0x7f02001e;
        public static final int tinysunburst=0x7f02001f;
        public static final int triva_butfirst=0x7f020020;
        public static final int trivia_butall=0x7f020021;
        public static final int trivia_butbio=0x7f020022;
        public static final int trivia_butbonus=0x7f020023;
        public static final int trivia_butchem=0x7f020024;
        public static final int trivia_buthis=0x7f020025;
        public static final int trivia_butmath=0x7f020026;
        public static final int trivia_butphy=0x7f020027;
        public static final int wordreadout=0x7f020028;
        public static final int xdpi=0x7f020029;
        public static final int xhdpithumbnail=0x7f02002a;
        public static final int yellow_ball=0x7f02002b;
    }
    public static final class id {
        public static final int AbsoluteLayout1=0x7f04002a;
        public static final int LinearLayout1=0x7f04001a;
        public static final int TextView01=0x7f04002e;
        public static final int TextView02=0x7f040034;
        public static final int TextView03=0x7f040030;
        public static final int about=0x7f040039;
        public static final int action_settings=0x7f040038;
        public static final int alignBounds=0x7f040002;
        public static final int alignMargins=0x7f040003;
        public static final int allq=0x7f040029;
        public static final int bottom=0x7f040005;
        public static final int button_a=0x7f04002b;
        public static final int button_b=0x7f04002d;
        public static final int button_c=0x7f04002f;
        public static final int button_d=0x7f04002c;
        public static final int center=0x7f04000c;
        public static final int center_horizontal=0x7f04000a;
        public static final int center_vertical=0x7f040008;
        public static final int clip_horizontal=0x7f04000f;
        public static final int clip_vertical=0x7f04000e;
        public static final int end=0x7f040011;
        public static final int fill=0x7f04000d;
        public static final int fill_horizontal=0x7f04000b;
        public static final int fill_vertical=0x7f040009;
        public static final int firstq=0x7f04001b;
        public static final int frequency=0x7f040019;
        public static final int geekq=0x7f040027;
        public static final int geographyq=0x7f040021;
        public static final int gon=0x7f040017;
        public static final int historyq=0x7f040025;
        public static final int horizontal=0x7f040000;
        public static final int imageView1=0x7f040014;
        public static final int imageView2=0x7f040018;
        public static final int left=0x7f040006;
        public static final int mathq=0x7f040023;
        public static final int newgame=0x7f040015;
        public static final int onnumb=0x7f040031;
        public static final int question=0x7f040032;
        public static final int quit=0x7f040016;
        public static final int rel=0x7f040036;
        public static final int right=0x7f040007;
        public static final int rightous=0x7f040035;
        public static final int row=0x7f040033;
        public static final int scienceq=0x7f04001f;
        public static final int space1=0x7f04001c;
        public static final int space2=0x7f04001e;
        public static final int space3=0x7f040020;
        public static final int space4=0x7f040022;
        public static final int space5=0x7f040024;
        public static final int space6=0x7f040026;
        public static final int space7=0x7f040028;
        public static final int sportq=0x7f04001d;
        public static final int start=0x7f040010;
        public static final int starting=0x7f040037;
        public static final int textView1=0x7f040013;
        public static final int textView2=0x7f040012;
        public static final int top=0x7f040004;
        public static final int vertical=0x7f040001;
    }
    public static final class layout {
        public static final int activity_about_page=0x7f030000;
        public static final int activity_answer=0x7f030001;
        public static final int activity_choice=0x7f030002;
        public static final int activity_main=0x7f030003;
        public static final int activity_splashing=0x7f030004;
        public static final int activity_title=0x7f030005;
    }
    public static final class menu {
        public static final int about_page=0x7f080000;
        public static final int answer=0x7f080001;
        public static final int choice=0x7f080002;
        public static final int main=0x7f080003;
        public static final int splashing=0x7f080004;
        public static final int title=0x7f080005;
    }
    public static final class string {
        public static final int action_settings=0x7f060001;
        public static final int app_name=0x7f060000;
        public static final int first=0x7f060008;
        public static final int hello_world=0x7f060002;
        public static final int title_activity_about_page=0x7f060007;
        public static final int title_activity_answer=0x7f060003;
        public static final int title_activity_choice=0x7f060005;
        public static final int title_activity_splashing=0x7f060006;
        public static final int title_activity_title=0x7f060004;
    }
    public static final class style {
        public static final int AppBaseTheme=0x7f070000;
        public static final int AppTheme=0x7f070001;
    }
    public static final class styleable {
        /**  GridLayout attributes 
    
         */
        public static final int[] GridLayout = { 0x7f010000, 0x7f010001, 0x7f010002, 0x7f010003, 0x7f010004, 0x7f010005, 0x7f010006 };
        /**  GridLayout_Layout attributes 
    
         */
        public static final int[] GridLayout_Layout = { 0x010100f4, 0x010100f5, 0x010100f6, 0x010100f7, 0x010100f8, 0x010100f9, 0x010100fa, 0x7f010007, 0x7f010008, 0x7f010009, 0x7f01000a, 0x7f01000b };
        public static final int GridLayout_Layout_android_layout_height = 1;
        public static final int GridLayout_Layout_android_layout_margin = 2;
        public static final int GridLayout_Layout_android_layout_marginBottom = 6;
        public static final int GridLayout_Layout_android_layout_marginLeft = 3;
        public static final int GridLayout_Layout_android_layout_marginRight = 5;
        public static final int GridLayout_Layout_android_layout_marginTop = 4;
        public static final int GridLayout_Layout_android_layout_width = 0;
        public static final int GridLayout_Layout_layout_column = 9;
        public static final int GridLayout_Layout_layout_columnSpan = 10;
        public static final int GridLayout_Layout_layout_gravity = 11;
        public static final int GridLayout_Layout_layout_row = 7;
        public static final int GridLayout_Layout_layout_rowSpan = 8;
        public static final int GridLayout_alignmentMode = 4;
        public static final int GridLayout_columnCount = 2;
        public static final int GridLayout_columnOrderPreserved = 6;
        public static final int GridLayout_orientation = 0;
        public static final int GridLayout_rowCount = 1;
        public static final int GridLayout_rowOrderPreserved = 5;
        public static final int GridLayout_useDefaultMargins = 3;
    }
}
