/*
 * Dialog button handler that takes no action, so its button simply lets the dialog shown for tel:
 * links close.
 */
package org.miritor.booksc034;

import android.content.DialogInterface;

class DismissClickListener implements DialogInterface.OnClickListener {

    final MainWebViewClient mainWebViewClient;    
    
    DismissClickListener( MainWebViewClient mainWebViewClient ) {
        this.mainWebViewClient = mainWebViewClient;
    }

    
    @Override
    public void onClick(DialogInterface dialog, int id) {

        // 不做任何事，對話框自行關閉

    }

}
