package ixlarex.myapplication.com.carbaobiao.fragment;

/**
 * Only prints the string passed to a(String). The failure override adds nothing beyond super.
 */
class CommandCallback extends com.a.a.a.f {
    final HomePageFragment fragment;

    CommandCallback(HomePageFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void a(String success) {
        super.a(success);
        System.out.println("指令操作保存接口:"+success);
    }

    @Override
    public void a(Throwable throwable, String content) {
        super.a(throwable, content);
    }
}
