/*
 * Pull-to-refresh handler that passes the start of each refresh to the refreshUsers method of the
 * ApplySuccessUserListActivity it was built with.
 */
package com.belranix.shengsheng.cod;

import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;

class UserListRefreshHandler extends PtrDefaultHandler {

    final ApplySuccessUserListActivity activity;

    UserListRefreshHandler(ApplySuccessUserListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRefreshBegin(PtrFrameLayout frame) {
        activity.refreshUsers();
    }
}
