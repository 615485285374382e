/*
 * Sets the enter button from the enrollment status fetched by EventDetailCallback.
 */
package unnamed;

final class EnrollStatusCallback implements ResultCallback2 {
    final EventDetailCallback parent;

    EnrollStatusCallback(EventDetailCallback parent) {
        this.parent = parent;
    }

    //获得报名信息后更改按钮的属性
    @Override
    public final void onResult(Object result) {
        try {
            // An integer result is kept as eventStatus, the id later used to cancel. A non-numeric
            // or null result throws and shows the enroll label instead.
            parent.activity.eventStatus = Integer.parseInt(result.toString());
            parent.activity.enterButton.setText("取消报名");
        } catch(Exception e) {
            parent.activity.enterButton.setText("报名");
        }
    }
}
