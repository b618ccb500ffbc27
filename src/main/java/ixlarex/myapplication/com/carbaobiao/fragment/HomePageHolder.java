package ixlarex.myapplication.com.carbaobiao.fragment;

/**
 * Second press of the start button: the start command is advertised again, through the handler,
 * and stopped a second later by CommandSendTask.
 */
class HomePageHolder extends Thread {
    final HomePageFragment fragment;

    HomePageHolder(HomePageFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        fragment.handler.sendEmptyMessage(1);
        fragment.handler.postDelayed(new CommandSendTask(this), 1000);
    }
}
