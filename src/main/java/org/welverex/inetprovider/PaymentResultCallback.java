package org.welverex.inetprovider;

import android.content.Intent;
import android.os.BaseBundle;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;

public final class PaymentResultCallback implements ActivityResultCallback {
   public final MainActivity activity;

   @Override
   public final void onActivityResult(Object result) {
      ActivityResult activityResult = (ActivityResult)result;
      Intent data = activityResult.getData();
      MainActivity act = this.activity;
      if (data != null) {
         if (act.pendingPayment == null) {
            return;
         }

         BaseBundle extras = data.getExtras();
         if (extras == null || Long.valueOf(extras.getLong("extra_payment_id", -1L)) <= -1L) {
            act.cancelPayment();
            return;
         }

         act.new PendingPaymentTask().execute(new String[0]);
      } else {
         MainActivity mainActivity = MainActivity.instance;
         act.cancelPayment();
      }
   }

   public PaymentResultCallback(MainActivity activity) {
      this.activity = activity;
   }
}
