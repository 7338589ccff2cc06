// Stand-in for Android-PickerView (com.contrarywind:Android-PickerView, package com.bigkoo.pickerview), which no registry serves: only the members this app calls.
package com.bigkoo.pickerview.listener;

import android.view.View;

public interface OnOptionsSelectListener {
    /** The picked index of each wheel (0 for wheels not shown) and the confirm button. */
    void onOptionsSelect(int options1, int options2, int options3, View v);
}
