/*
 * Shows a list of stored credentials passed in by the starting intent and, when one is tapped,
 * hands its username and password to the keyboard bridge and notifies the accessibility service.
 * onCreate splits each incoming string into name, username and password, runs the last two through
 * Functions.decryptToBase64, and passes the resulting SifreClass list to setAccessibilityPassword.
 * That method binds the list to a RecyclerView whose click listener closes the activity, fills
 * KeyboardData through KeyboardDataBuilder and then calls MyAccessibilityService.NotifyNewData.
 */
package com.miralix.android.divvydrive.Autofill.v2;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.miralix.android.divvydrive.Autofill.v2.data.AccessibilityIntentAdapter;
import com.miralix.android.divvydrive.Autofill.v2.kbbridge.KeyboardData;
import com.miralix.android.divvydrive.Autofill.v2.kbbridge.KeyboardDataBuilder;
import com.miralix.android.divvydrive.R;
import com.miralix.android.divvydrive.SifreYonetimiSayfasi.SifreClass;
import com.miralix.android.divvydrive.Utils.Functions;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class AccessibilityIntent extends AppCompatActivity
{

   /**
    * Reads the static field named resName from a generated R class by reflection; getInt is passed
    * the Field itself as its instance argument, which a static field ignores. Any failure, such as
    * no field with that name, prints the trace and returns -1 instead of throwing.
    */
   public static int getResId(String resName, Class<?> c)
   {
      try
      {
         Field idField = c.getDeclaredField(resName);
         return idField.getInt(idField);
      }
      catch (Exception e)
      {
         e.printStackTrace();
         return -1;
      }
   }

  @Override
  public void onActivityResult(int requestCode, int resultCode, Intent data)
  {
    super.onActivityResult(requestCode, resultCode, data);
    data.getStringExtra("ExtraQueryString");
    data.getStringExtra("ExtraEntryId");
    try
    {
       // Text that is not valid JSON is caught and printed here, so the activity keeps running.
       new JSONObject(data.getStringExtra("ExtraEntryOutputData")).toString();
    }
    catch (JSONException e)
    {
       e.printStackTrace();
    }

  }

  @Override
  public void onCreate(@Nullable Bundle savedInstanceState)
  {
    super.onCreate(savedInstanceState);
    // The layout must be set before the findViewById calls below, or they find no views.
    setContentView(R.layout.autofill_accessibility_layout);
    setTitle(getString(R.string.application_name) + " Şifreler");

    ImageView ıcon = findViewById(R.id.icon);
    // The mipmap is named by the app_icon string resource; an unknown name gives -1.
    ıcon.setImageResource(getResId(getString(R.string.app_icon), R.mipmap.class));

    TextView baslik = findViewById(R.id.baslik);
    baslik.setText(getString(R.string.application_name) + " Şifreler");
    // The intent must carry returnList, and each item must split into at least three parts, or the
    // loop below throws on the null list or on the array indexing.
    List<String> newList =getIntent().getStringArrayListExtra("returnList");
    List<SifreClass> returnList = new ArrayList<>();
    for (String item: newList)
    {
      SifreClass sc= new SifreClass();
      // For example "site~~~~~~U~~~~~~P" splits into ["site", "U", "P"], giving the entry name,
      // the encrypted username and the encrypted password in that order.
      String[] sarray=item.split("~~~~~~");
      sc.setSfrAdi(sarray[0]);
      sc.setKullaniciAdi(Functions.getInstance(this).decryptToBase64(sarray[1]));//KL AD Şifreliydi
      sc.setSfr(Functions.getInstance(this).decryptToBase64(sarray[2]));//Şifre Şifreliydi
      returnList.add(sc);
    }
    setAccessibilityPassword(returnList);

  }

  public void setAccessibilityPassword(List<SifreClass> sifreList)
  {
    RecyclerView recyclerView = findViewById(R.id.recyclerView);

    AccessibilityIntentAdapter.CustomItemClickListener adptrlclick = new AccessibilityIntentAdapter.CustomItemClickListener()
    {
      @Override
      public void onItemClick(View view, int position)
      {
        // finish only schedules the teardown, so the statements below still run before the
        // activity closes.
        AccessibilityIntent.this.finish();
        // The static entry id and name are reset to "untitled" before each new build.
        KeyboardData.entryId = "untitled";
        KeyboardData.entryName = "untitled";
        // position indexes the same list the adapter displays, so the tapped row and the entry
        // match.
        SifreClass sc = sifreList.get(position);
        KeyboardDataBuilder kb= new KeyboardDataBuilder();
        kb = new KeyboardDataBuilder();
        // The username goes under the E-Posta label and the password under Şifre, each value
        // passed in both value arguments; commit runs only after both fields are added.
        kb.addString("E-Posta",sc.getKullaniciAdi(),sc.getKullaniciAdi());
        kb.addString("Şifre",sc.getSfr(),sc.getSfr());
        kb.commit();
        // The service is notified only after commit, so both fields are in place when it is told
        // new data exists.
        MyAccessibilityService.NotifyNewData("hepsiburada.com");
      }
    };
    AccessibilityIntentAdapter adapter = new AccessibilityIntentAdapter(this, sifreList, adptrlclick);
    recyclerView.setAdapter(adapter);
    adapter.notifyDataSetChanged();
    // The RecyclerView lays out no rows until it has a layout manager, so the adapter set above
    // only shows once this is attached.
    LinearLayoutManager llmanager = new LinearLayoutManager(this);
    llmanager.setOrientation(RecyclerView.VERTICAL);
    recyclerView.setLayoutManager(llmanager);
  }

}
