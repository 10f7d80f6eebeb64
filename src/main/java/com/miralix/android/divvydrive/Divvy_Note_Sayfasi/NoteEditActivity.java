/*
 * A full-screen dialog fragment where the user creates or edits one rich-text note and sends it to
 * a web service. noteId stays -1 unless setParameter sets it first. If it is set and
 * Fragment_Note's clickedNote is non-null, init puts the fragment in edit mode: note holds that
 * object and the fields are filled from it. Otherwise note stays null, which means create mode.
 * The RichEditor reports each change into previewText, and previewText, not the editor, is what
 * gets validated, compared and sent. Save, back and delete end in NotuKaydet or NotuSil, which
 * build a "~"-joined request, call WebRequest off the UI thread and report success to listener.
 */
package com.miralix.android.divvydrive.Divvy_Note_Sayfasi;

import android.app.Dialog;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.miralix.android.divvydrive.Application.DivvyDriveApp;
import com.miralix.android.divvydrive.CommonFeaturesController;
import com.miralix.android.divvydrive.Divvy_Note_Sayfasi.model.Notlar;
import com.miralix.android.divvydrive.Model.EnumDarkMode;
import com.miralix.android.divvydrive.R;
import com.miralix.android.divvydrive.ServiceUrls;
import com.miralix.android.divvydrive.Ticket;
import com.miralix.android.divvydrive.Utils.CircularProgress;
import com.miralix.android.divvydrive.Utils.Functions;
import com.miralix.android.divvydrive.Utils.Sneaker;
import com.miralix.android.divvydrive.WebRequest;
import com.miralix.android.divvydrive.clsEnumsDiller;

import jp.wasabeef.richeditor.RichEditor;

/**
 * The view references and toggle flags are fields so that the anonymous listeners in onCreateView,
 * backAction and the two inner AsyncTasks can all reach them. Whether note is null decides between
 * the add and the update service call, and which exit rules backAction uses.
 */
public class NoteEditActivity extends DialogFragment {

    /**
     * Created in onCreateView against the root view. It shows the empty-field warning on save and
     * the error message when a service call returns nothing.
     */
    public Sneaker sneaker;
    /**
     * Both tasks share this field. Each onPreExecute replaces it with a new spinner and the
     * matching onPostExecute dismisses it.
     */
    public CircularProgress progress;

    /**
     * -1 means no note was chosen. The value is only compared with -1 in init; the ID sent to the
     * service comes from note.getID().
     */
    public int noteId = -1;
    public RichEditor editor;
    public TextView previewText;
    public HorizontalScrollView toolbarScroll;
    public EditText titleField;
    /**
     * Null in create mode; in edit mode it is the object taken from Fragment_Note's clickedNote.
     * Its title and content are the baseline backAction compares against.
     */
    public Notlar note;
    public ImageView backButton,deleteButton;
    public Button saveButton;
    public TextView headerText,dateText;
    /**
     * Receives onFinish(true, message) after a successful save or delete. NotuKaydet checks it for
     * null before calling it.
     */
    public Fragment_Note.FragmentNoteListener listener;

    /**
     * Araç çubuğu düğmelerinin seçili olup olmadığını tutar
     */
    public boolean boldActive = false;
    public boolean italicActive = false;
    public boolean strikeThroughActive = false;
    public boolean underlineActive = false;
    /**
     * The six heading flags are set only by the heading buttons in this class. Choosing one
     * heading clears the other five, so at most one of them is true at a time.
     */
    public boolean heading1Active = false;
    public boolean heading2Active = false;
    public boolean heading3Active = false;
    public boolean heading4Active = false;
    public boolean heading5Active = false;
    public boolean heading6Active = false;
    /**
     * The three alignment flags follow the same rule as the heading flags: at most one is true at
     * a time.
     */
    public boolean alignLeftActive = false;
    public boolean alignCenterActive = false;
    public boolean alignRightActive = false;
    /**
     * Bullets and numbers form an exclusive pair. Turning one on clears the other's flag and
     * highlight.
     */
    public boolean bulletsActive = false;
    public boolean numbersActive = false;

    public static final int DEFAULT_INDEX = 0;

    /**
     * Geri basıldığında boş alanları ve kaydedilmemiş değişiklikleri kontrol eder,
     * yeni not tamamsa kaydeder
     */
    public void backAction() {
        // Edit mode, empty title. The title is checked before the content, so when both are empty
        // only the title message is shown.
        if (note != null && titleField.getText().toString().equals("")) {
            boslukKontrol(getString(R.string.please_add_title));
        } else if (note != null && previewText.getText().toString().equals("")) {
            // Edit mode with a title but no content: offer to leave without saving.
            boslukKontrol(getString(R.string.please_add_note));
        } else if (note != null && (!titleField.getText().toString().equals(note.getBaslik()) ||
                !previewText.getText().toString().equals(note.getNotIcerik()))) {

            // Edit mode, both fields filled, but the title or the previewText content differs from
            // the loaded note. Ask before discarding. Because previewText holds whatever the
            // editor listener last reported, a change the editor reports in any form counts here.
            Functions.alertDialog(getActivity(), getString(R.string.warning_title), getString(R.string.are_you_sure_you_want_to_exit_without_saving), getString(R.string.exit_dialog), getString(R.string.folder_cancel), new Functions.AlertDialogListener() {
                @Override
                public void positiveListener(Dialog dialog) {
                    // The confirmation alert is closed first, then the note dialog itself, and the
                    // edits are dropped.
                    dialog.dismiss();
                    getDialog().dismiss();
                }

                @Override
                public void negativeListener(Dialog dialog) {
                    dialog.dismiss();
                }
            });


        } else if (note == null) {

            // Create mode with nothing typed: close without a prompt, since there is nothing to
            // lose.
            if (titleField.getText().toString().equals("") && previewText.getText().toString().equals("")) {
                getDialog().dismiss();
            } else if (titleField.getText().toString().equals("")) {
                boslukKontrol(getString(R.string.please_add_title));
            } else if (previewText.getText().toString().equals("")) {
                boslukKontrol(getString(R.string.please_add_note));
            } else {
                // Create mode with both fields filled saves instead of asking. NotuKaydet closes
                // the dialog only if the service answers, so a failed save leaves the user on the
                // screen.
                new NotuKaydet().execute();
            }

        } else {
            // Edit mode with nothing changed: close directly.
            getDialog().dismiss();
        }
    }

    /**
     * The message is followed by the unsave_continue text. The positive button closes both the
     * alert and the note dialog, dropping the input. The negative button closes only the alert so
     * the user can keep editing.
     */
    public void boslukKontrol(String message) {
        Functions.alertDialog(getActivity(), getString(R.string.warning_title), message  + " " + getString(R.string.unsave_continue), getString(R.string.alert_ok),
                getString(R.string.alert_abort), new Functions.AlertDialogListener() {

                    @Override
                    public void positiveListener(Dialog dialog) {
                        dialog.dismiss();
                        getDialog().dismiss();
                    }

                    @Override
                    public void negativeListener(Dialog dialog) {
                        dialog.dismiss();
                    }
                });
    }

    /**
     * Bir not seçilmiş düzenlemek için tıklanmışsa ekranda bu şekilde açılır
     */
    public void init() {

        // Both conditions must hold for edit mode. If noteId was set but clickedNote is null, the
        // screen stays in create mode with the current date and the delete button hidden.
        // onCreateView calls this after every view is looked up, because it writes to them.
        if (noteId != -1 && Fragment_Note.getInstance().clickedNote != null) {

            note = Fragment_Note.getInstance().clickedNote;

            dateText.setVisibility(View.VISIBLE);
            // The note's stored date is reformatted first, and that result is passed to
            // dateTurkish, so the header shows the note's own date instead of the "now" value set
            // in onCreateView.
            String tarih = CommonFeaturesController.createDateFormat(note.getTarih());
            dateText.setText(CommonFeaturesController.dateTurkish(tarih));

            // previewText is filled directly instead of waiting for the editor's change callback.
            // This gives backAction's comparison the note's content as its baseline from the
            // start.
            previewText.setText(note.getNotIcerik());
            titleField.setText(note.getBaslik());

            // The editor is loaded with the same string as HTML, so existing formatting is shown.
            editor.setHtml(note.getNotIcerik());

            // Only edit mode changes the header text and shows the delete button.
            headerText.setText(getString(R.string.divvynote_edit_task));
            deleteButton.setVisibility(View.VISIBLE);

        }

    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // setStyle has to run in onCreate, before the dialog is built, for the full-screen style
        // to take effect.
        setStyle(DialogFragment.STYLE_NORMAL, R.style.NoteEditFullScreenDialogStyle);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        super.onCreateView(inflater, container, savedInstanceState);

        // Inflated with attachToRoot false, because the DialogFragment adds the returned view
        // itself.
        View root = inflater.inflate(R.layout.divvynote_edit_layout, container, false);


        sneaker = new Sneaker(getActivity(), root);

        dateText = root.findViewById(R.id.tarih);
        // Create mode shows the current time. init overwrites this when a note is being edited.
        String formatDate = Functions.getDateTimeNow("dd.MM.yyyy HH:mm:ss");
        String turkishDate = CommonFeaturesController.dateTurkish(formatDate);

        dateText.setText(turkishDate);
        headerText = root.findViewById(R.id.header_text);
        backButton = root.findViewById(R.id.back);
        saveButton = root.findViewById(R.id.save);
        deleteButton = root.findViewById(R.id.delete);
        // Hidden by default. Only init shows it once a note is loaded, which keeps delete away
        // from a note that does not exist yet.
        deleteButton.setVisibility(View.GONE);
        titleField = root.findViewById(R.id.baslik);
        toolbarScroll = root.findViewById(R.id.editor_top);
        editor = root.findViewById(R.id.editor);
        editor.setFocusableInTouchMode(true);
        editor.setOnInitialLoadListener(new RichEditor.AfterInitialLoadListener() {
            public void onAfterInitialLoad(boolean isReady) {
            }
        });

        // The formatting toolbar is shown only while the editor has focus, and hidden again when
        // focus moves, for example to the title field.
        editor.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    toolbarScroll.setVisibility(View.VISIBLE);
                } else {
                    toolbarScroll.setVisibility(View.GONE);
                }
            }
        });

        // Fixed editor height and padding values passed to the RichEditor.
        editor.setEditorHeight(100);
        editor.setPadding(15, 10, 15, 20);
        editor.setPlaceholder("Notunuzu girin");



        editor.setInputEnabled(true);

        previewText = root.findViewById(R.id.preview);
        // Every change the editor reports is copied into previewText. Validation, comparison and
        // NotuKaydet read previewText, so they see the content as of the last callback.
        editor.setOnTextChangeListener(new RichEditor.OnTextChangeListener() {
            public void onTextChange(String text) {
                previewText.setText(text);
            }
        });


        // Acts only on ACTION_UP, so one back press calls backAction once instead of on both down
        // and up. Returning true consumes the key so nothing else handles it.
        root.setOnKeyListener(new View.OnKeyListener() {

            @Override
            public boolean onKey(View view, int i, KeyEvent keyEvent) {

                if (keyEvent.getAction() == KeyEvent.ACTION_UP && i == KeyEvent.KEYCODE_BACK) {
                    backAction();
                    return true;
                }

                return false;
            }
        });


        // Each toggle button follows the same pattern. The flag and the #989898 / #ffffff
        // highlight are flipped locally, and the editor command is then sent on every tap. The
        // editor toggles its own formatting, so the highlight reflects taps on this button, not
        // the formatting at the cursor.
        root.findViewById(R.id.action_bold).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                if (boldActive == true) {

                    root.findViewById(R.id.action_bold).setBackgroundColor(Color.parseColor("#ffffff"));
                    boldActive = false;

                } else {

                    root.findViewById(R.id.action_bold).setBackgroundColor(Color.parseColor("#989898"));
                    boldActive = true;

                }
                editor.setBold();
            }
        });

        // Same toggle pattern as bold, for italic.
        root.findViewById(R.id.action_italic).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (italicActive == true) {

                    root.findViewById(R.id.action_italic).setBackgroundColor(Color.parseColor("#ffffff"));
                    italicActive = false;

                } else {

                    root.findViewById(R.id.action_italic).setBackgroundColor(Color.parseColor("#989898"));
                    italicActive = true;

                }
                editor.setItalic();
            }
        });

        // Same toggle pattern as bold, for strikethrough.
        root.findViewById(R.id.action_strikethrough).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (strikeThroughActive == true) {

                    root.findViewById(R.id.action_strikethrough).setBackgroundColor(Color.parseColor("#ffffff"));
                    strikeThroughActive = false;

                } else {

                    root.findViewById(R.id.action_strikethrough).setBackgroundColor(Color.parseColor("#989898"));
                    strikeThroughActive = true;

                }
                editor.setStrikeThrough();
            }
        });

        // Same toggle pattern as bold, for underline.
        root.findViewById(R.id.action_underline).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (underlineActive == true) {

                    root.findViewById(R.id.action_underline).setBackgroundColor(Color.parseColor("#ffffff"));
                    underlineActive = false;

                } else {

                    root.findViewById(R.id.action_underline).setBackgroundColor(Color.parseColor("#989898"));
                    underlineActive = true;

                }
                editor.setUnderline();
            }
        });

        // No toggle state: each tap sends font size 1 to the editor.
        root.findViewById(R.id.action_text_size).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                editor.setFontSize(1);
            }
        });


        // Tapping an inactive heading highlights it, whitens the other five and clears their
        // flags. Tapping the active one only clears its own highlight. setHeading is sent either
        // way. Example: with heading2 active, tapping heading4 leaves heading4 grey, heading2
        // white, heading2Active false and heading4Active true, then calls setHeading(4).
        root.findViewById(R.id.action_heading1).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (heading1Active == true) {

                    root.findViewById(R.id.action_heading1).setBackgroundColor(Color.parseColor("#ffffff"));
                    heading1Active = false;

                } else {

                    root.findViewById(R.id.action_heading1).setBackgroundColor(Color.parseColor("#989898"));
                    root.findViewById(R.id.action_heading2).setBackgroundColor(Color.parseColor("#ffffff"));
                    root.findViewById(R.id.action_heading3).setBackgroundColor(Color.parseColor("#ffffff"));
                    root.findViewById(R.id.action_heading4).setBackgroundColor(Color.parseColor("#ffffff"));
                    root.findViewById(R.id.action_heading5).setBackgroundColor(Color.parseColor("#ffffff"));
                    root.findViewById(R.id.action_heading6).setBackgroundColor(Color.parseColor("#ffffff"));

                    heading1Active = true;
                    heading2Active = false;
                    heading3Active = false;
                    heading4Active = false;
                    heading5Active = false;
                    heading6Active = false;

                }
                editor.setHeading(1);
            }
        });

        // Same exclusive pattern as heading 1, sending setHeading(2).
        root.findViewById(R.id.action_heading2).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (heading2Active == true) {

                    root.findViewById(R.id.action_heading2).setBackgroundColor(Color.parseColor("#ffffff"));
                    heading2Active = false;

                } else {

                    root.findViewById(R.id.action_heading2).setBackgroundColor(Color.parseColor("#989898"));
                    root.findViewById(R.id.action_heading1).setBackgroundColor(Color.parseColor("#ffffff"));
                    root.findViewById(R.id.action_heading3).setBackgroundColor(Color.parseColor("#ffffff"));
                    root.findViewById(R.id.action_heading4).setBackgroundColor(Color.parseColor("#ffffff"));
                    root.findViewById(R.id.action_heading5).setBackgroundColor(Color.parseColor("#ffffff"));
                    root.findViewById(R.id.action_heading6).setBackgroundColor(Color.parseColor("#ffffff"));

                    heading2Active = true;
                    heading1Active = false;
                    heading3Active = false;
                    heading4Active = false;
                    heading5Active = false;
                    heading6Active = false;

                }
                editor.setHeading(2);
            }
        });

        // Same exclusive pattern, sending setHeading(3).
        root.findViewById(R.id.action_heading3).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (heading3Active == true) {

                    root.findViewById(R.id.action_heading3).setBackgroundColor(Color.parseColor("#ffffff"));
                    heading3Active = false;

                } else {

                    root.findViewById(R.id.action_heading3).setBackgroundColor(Color.parseColor("#989898"));
                    root.findViewById(R.id.action_heading2).setBackgroundColor(Color.parseColor("#ffffff"));
                    root.findViewById(R.id.action_heading1).setBackgroundColor(Color.parseColor("#ffffff"));
                    root.findViewById(R.id.action_heading4).setBackgroundColor(Color.parseColor("#ffffff"));
                    root.findViewById(R.id.action_heading5).setBackgroundColor(Color.parseColor("#ffffff"));
                    root.findViewById(R.id.action_heading6).setBackgroundColor(Color.parseColor("#ffffff"));

                    heading3Active = true;
                    heading2Active = false;
                    heading1Active = false;
                    heading4Active = false;
                    heading5Active = false;
                    heading6Active = false;

                }
                editor.setHeading(3);
            }
        });

        // Same exclusive pattern, sending setHeading(4).
        root.findViewById(R.id.action_heading4).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (heading4Active == true) {

                    root.findViewById(R.id.action_heading4).setBackgroundColor(Color.parseColor("#ffffff"));
                    heading4Active = false;

                } else {

                    root.findViewById(R.id.action_heading4).setBackgroundColor(Color.parseColor("#989898"));
                    root.findViewById(R.id.action_heading2).setBackgroundColor(Color.parseColor("#ffffff"));
                    root.findViewById(R.id.action_heading3).setBackgroundColor(Color.parseColor("#ffffff"));
                    root.findViewById(R.id.action_heading1).setBackgroundColor(Color.parseColor("#ffffff"));
                    root.findViewById(R.id.action_heading5).setBackgroundColor(Color.parseColor("#ffffff"));
                    root.findViewById(R.id.action_heading6).setBackgroundColor(Color.parseColor("#ffffff"));

                    heading4Active = true;
                    heading2Active = false;
                    heading3Active = false;
                    heading1Active = false;
                    heading5Active = false;
                    heading6Active = false;

                }
                editor.setHeading(4);
            }
        });

        // Same exclusive pattern, sending setHeading(5).
        root.findViewById(R.id.action_heading5).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (heading5Active == true) {

                    root.findViewById(R.id.action_heading5).setBackgroundColor(Color.parseColor("#ffffff"));
                    heading5Active = false;

                } else {

                    root.findViewById(R.id.action_heading5).setBackgroundColor(Color.parseColor("#989898"));
                    root.findViewById(R.id.action_heading2).setBackgroundColor(Color.parseColor("#ffffff"));
                    root.findViewById(R.id.action_heading3).setBackgroundColor(Color.parseColor("#ffffff"));
                    root.findViewById(R.id.action_heading4).setBackgroundColor(Color.parseColor("#ffffff"));
                    root.findViewById(R.id.action_heading1).setBackgroundColor(Color.parseColor("#ffffff"));
                    root.findViewById(R.id.action_heading6).setBackgroundColor(Color.parseColor("#ffffff"));

                    heading5Active = true;
                    heading2Active = false;
                    heading3Active = false;
                    heading4Active = false;
                    heading1Active = false;
                    heading6Active = false;

                }
                editor.setHeading(5);
            }
        });

        // Same exclusive pattern, sending setHeading(6).
        root.findViewById(R.id.action_heading6).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (heading6Active == true) {

                    root.findViewById(R.id.action_heading6).setBackgroundColor(Color.parseColor("#ffffff"));
                    heading6Active = false;

                } else {

                    root.findViewById(R.id.action_heading6).setBackgroundColor(Color.parseColor("#989898"));
                    root.findViewById(R.id.action_heading2).setBackgroundColor(Color.parseColor("#ffffff"));
                    root.findViewById(R.id.action_heading3).setBackgroundColor(Color.parseColor("#ffffff"));
                    root.findViewById(R.id.action_heading4).setBackgroundColor(Color.parseColor("#ffffff"));
                    root.findViewById(R.id.action_heading5).setBackgroundColor(Color.parseColor("#ffffff"));
                    root.findViewById(R.id.action_heading1).setBackgroundColor(Color.parseColor("#ffffff"));

                    heading6Active = true;
                    heading2Active = false;
                    heading3Active = false;
                    heading4Active = false;
                    heading5Active = false;
                    heading1Active = false;

                }
                editor.setHeading(6);
            }
        });

        root.findViewById(R.id.action_txt_color).setOnClickListener(new View.OnClickListener() {
            // The flag is a field of this anonymous listener, so it belongs to this button only.
            // The first tap sets red, the second black, and so on.
            public boolean isChanged;

            @Override
            public void onClick(View v) {
                editor.setTextColor(isChanged ? Color.BLACK : Color.RED);
                isChanged = !isChanged;
            }
        });

        root.findViewById(R.id.action_bg_color).setOnClickListener(new View.OnClickListener() {
            // The background-color button has its own flag: the first tap applies yellow, the next
            // transparent, alternating from there.
            public boolean isChanged;

            @Override
            public void onClick(View v) {
                editor.setTextBackgroundColor(isChanged ? Color.TRANSPARENT : Color.YELLOW);
                isChanged = !isChanged;
            }
        });

        // Indent and outdent keep no state; each tap sends one step to the editor.
        root.findViewById(R.id.action_indent).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                editor.setIndent();
            }
        });

        root.findViewById(R.id.action_outdent).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                editor.setOutdent();
            }
        });

        // The three alignment buttons use the same exclusive pattern as the headings. Choosing
        // left whitens center and right and clears their flags; the editor command is sent every
        // time.
        root.findViewById(R.id.action_align_left).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (alignLeftActive == true) {

                    root.findViewById(R.id.action_align_left).setBackgroundColor(Color.parseColor("#ffffff"));
                    alignLeftActive = false;

                } else {

                    root.findViewById(R.id.action_align_left).setBackgroundColor(Color.parseColor("#989898"));
                    root.findViewById(R.id.action_align_center).setBackgroundColor(Color.parseColor("#ffffff"));
                    root.findViewById(R.id.action_align_right).setBackgroundColor(Color.parseColor("#ffffff"));

                    alignLeftActive = true;
                    alignRightActive = false;
                    alignCenterActive = false;

                }
                editor.setAlignLeft();
            }
        });

        // Same exclusive pattern, for center alignment.
        root.findViewById(R.id.action_align_center).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (alignCenterActive == true) {

                    root.findViewById(R.id.action_align_center).setBackgroundColor(Color.parseColor("#ffffff"));
                    alignCenterActive = false;

                } else {

                    root.findViewById(R.id.action_align_center).setBackgroundColor(Color.parseColor("#989898"));
                    root.findViewById(R.id.action_align_left).setBackgroundColor(Color.parseColor("#ffffff"));
                    root.findViewById(R.id.action_align_right).setBackgroundColor(Color.parseColor("#ffffff"));

                    alignCenterActive = true;
                    alignRightActive = false;
                    alignLeftActive = false;

                }
                editor.setAlignCenter();
            }
        });

        // Same exclusive pattern, for right alignment.
        root.findViewById(R.id.action_align_right).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (alignRightActive == true) {

                    root.findViewById(R.id.action_align_right).setBackgroundColor(Color.parseColor("#ffffff"));
                    alignRightActive = false;

                } else {

                    root.findViewById(R.id.action_align_right).setBackgroundColor(Color.parseColor("#989898"));
                    root.findViewById(R.id.action_align_left).setBackgroundColor(Color.parseColor("#ffffff"));
                    root.findViewById(R.id.action_align_center).setBackgroundColor(Color.parseColor("#ffffff"));

                    alignRightActive = true;
                    alignLeftActive = false;
                    alignCenterActive = false;

                }
                editor.setAlignRight();
            }
        });

        // Turning bullets on clears the numbers highlight and flag. setBullets is sent whether the
        // flag was on or off.
        root.findViewById(R.id.action_insert_bullets).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (bulletsActive == true) {

                    root.findViewById(R.id.action_insert_bullets).setBackgroundColor(Color.parseColor("#ffffff"));
                    bulletsActive = false;

                } else {

                    root.findViewById(R.id.action_insert_bullets).setBackgroundColor(Color.parseColor("#989898"));
                    root.findViewById(R.id.action_insert_numbers).setBackgroundColor(Color.parseColor("#ffffff"));


                    bulletsActive = true;
                    numbersActive = false;

                }
                editor.setBullets();
            }
        });

        // Mirror of the bullets button, with the two roles swapped.
        root.findViewById(R.id.action_insert_numbers).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (numbersActive == true) {

                    root.findViewById(R.id.action_insert_numbers).setBackgroundColor(Color.parseColor("#ffffff"));
                    numbersActive = false;

                } else {

                    root.findViewById(R.id.action_insert_numbers).setBackgroundColor(Color.parseColor("#989898"));
                    root.findViewById(R.id.action_insert_bullets).setBackgroundColor(Color.parseColor("#ffffff"));


                    numbersActive = true;
                    bulletsActive = false;

                }
                editor.setNumbers();
            }
        });

        // The editor gets the same back handling as the root view, so back works while the editor
        // has focus.
        editor.setOnKeyListener(new View.OnKeyListener() {

            @Override
            public boolean onKey(View view, int i, KeyEvent keyEvent) {

                if (keyEvent.getAction() == KeyEvent.ACTION_UP && i == KeyEvent.KEYCODE_BACK) {
                    backAction();
                    return true;
                }

                return false;
            }
        });


        // Back handling for the title field, in the same ACTION_UP-only form.
        titleField.setOnKeyListener(new View.OnKeyListener() {

            @Override
            public boolean onKey(View view, int i, KeyEvent keyEvent) {

                if (keyEvent.getAction() == KeyEvent.ACTION_UP && i == KeyEvent.KEYCODE_BACK) {
                    backAction();
                    return true;
                }

                return false;
            }
        });

        // A View keeps a single OnKeyListener, so this registration replaces the one just set on
        // titleField. The behavior is the same.
        titleField.setOnKeyListener(new View.OnKeyListener() {

            @Override
            public boolean onKey(View view, int i, KeyEvent keyEvent) {

                if (keyEvent.getAction() == KeyEvent.ACTION_UP && i == KeyEvent.KEYCODE_BACK) {
                    backAction();
                    return true;
                }

                return false;
            }
        });


        // Both fields must be non-empty, and a short Sneaker warning is shown instead of an alert.
        // Unlike backAction, this does not compare against note, so pressing save on an unchanged
        // note still sends an update.
        saveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (titleField.getText().toString().length() == 0 || previewText.getText().toString().length() == 0) {
                    sneaker.warning(getString(R.string.empty_fields_error));
                } else {
                    new NotuKaydet().execute();
                }
            }
        });

        // Delete always asks for confirmation before NotuSil runs.
        deleteButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showDeleteConfirmation();
            }
        });


        // The on-screen back arrow follows the same rules as the hardware back key.
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                backAction();

            }
        });


        // Called last among the view setup, after every field is looked up and every listener is
        // set, since it writes to those views.
        init();

        // Runs after init so that the white text applies in both create and edit mode. The
        // preview, the editor's text color and the editor's font color are all switched.
        if (DivvyDriveApp.darkModeAktifMi == EnumDarkMode.Aktif.getValue()) {
            previewText.setTextColor(Color.WHITE);
            editor.setTextColor(Color.WHITE);
            editor.setEditorFontColor(Color.WHITE);
        }

        return root;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        // Menu save starts NotuKaydet directly and hides the toolbar; the save button instead
        // checks the fields first. Menu delete uses the same confirmation as the delete button.
        switch (item.getItemId()) {
            case R.id.save:
                new NotuKaydet().execute();
                toolbarScroll.setVisibility(View.GONE);

                return true;
            case R.id.delete:
                showDeleteConfirmation();

                return true;
            default:
                return super.onOptionsItemSelected(item);
        }

    }

    @Override
    public void onStart() {
        super.onStart();
        // getDialog() is null when the fragment is not shown as a dialog, so the window setup runs
        // only when it is. MATCH_PARENT in both directions makes it full screen.
        if (getDialog() != null) {

            int width = ViewGroup.LayoutParams.MATCH_PARENT;
            int height = ViewGroup.LayoutParams.MATCH_PARENT;
            getDialog().getWindow().setLayout(width, height);
            // A non-cancelable dialog is not closed by back or an outside touch. Back reaches
            // backAction through the key listeners instead.
            getDialog().setCancelable(false);

        }

    }

    /**
     * Must be called before the fragment's view is created, because init reads noteId there. The
     * value is only tested against -1; the note itself is read from Fragment_Note's clickedNote.
     */
    public void setParameter(int soruId, Fragment_Note.FragmentNoteListener listener) {
        this.noteId = soruId;
        this.listener = listener;
    }

    /**
     * Notu Silme işlemini yaptığımız thread'dir
     */
    public class NotuSil extends AsyncTask<String, Void, String> {

        @Override
        public void onPreExecute() {
            // A new spinner is created for each run and stored in the shared field that
            // onPostExecute dismisses.
            progress = new CircularProgress(getActivity());
            progress.ShowCircularProgress();
        }

        @Override
        public String doInBackground(String... args) {

            // The request is Ticket.getWholeTicket, then Ticket.getKlncId, then the note ID, then
            // the language, joined with "~". It needs note to be non-null, so delete only makes
            // sense in edit mode.
            String deger = Ticket.getWholeTicket(getActivity()) + "~" + Ticket.getKlncId(getActivity()) + "~" + note.getID() + "~" + clsEnumsDiller.TR;
            // A blocking network call, which is why it runs in doInBackground.
            String response = WebRequest.getInstance().makeWebServiceCall(ServiceUrls.getInstance().getNotlarSil(), deger);
            return response;
        }

        @Override
        public void onPostExecute(String response) {

            progress.DismissCircularProgress();

            // Any non-null, non-empty response counts as success. The body is not parsed.
            if (null != response && !response.equals("")) {

                listener.onFinish(true, getString(R.string.deleted_note_successfully));

            } else {
                sneaker.error(getString(R.string.not_success));
            }

            // After the call, backAction decides whether to close using the same rules as the back
            // key. note is still set, so with unchanged fields the dialog just closes.
            backAction();

        }

    }

    /**
     * Notu kaydetmeyi sağlayan thread'dir
     */
    public class NotuKaydet extends AsyncTask<String, Void, String> {
        /**
         * Title and content are read when the task is constructed on the UI thread, so
         * doInBackground never touches views. Edits made after pressing save are not included in
         * that request. The title is one field of the "~"-joined request, so a "~" in it is left out.
         */
        public String title = titleField.getText().toString().replace("~", "");
        /**
         * The content is captured from previewText at the same moment as the title.
         */
        public String content = previewText.getText().toString();

        @Override
        public void onPreExecute() {
            // Replaces the shared progress field, exactly as NotuSil does.
            progress = new CircularProgress(getActivity());
            progress.ShowCircularProgress();
        }

        @Override
        public String doInBackground(String... args) {

            String response;

            // Create mode uses the add service with ticket~klncId~title~content~TR. Edit mode uses
            // the update service and puts the note ID before klncId, the reverse of the order
            // NotuSil uses.
            if (null == note) {

                String deger = Ticket.getWholeTicket(getActivity()) + "~" + Ticket.getKlncId(getActivity()) + "~" + title + "~" + content + "~" + clsEnumsDiller.TR;
                response = WebRequest.getInstance().makeWebServiceCall(ServiceUrls.getInstance().getNotlarKaydet(), deger);

            } else {

                String deger = Ticket.getWholeTicket(getActivity()) + "~" + note.getID() + "~" + Ticket.getKlncId(getActivity()) + "~" + title + "~" + content + "~" + clsEnumsDiller.TR;
                response = WebRequest.getInstance().makeWebServiceCall(ServiceUrls.getInstance().getNotlarGuncelle(), deger);

            }

            return response;
        }

        @Override
        public void onPostExecute(String response) {

            progress.DismissCircularProgress();

            // Same success test as NotuSil. On success the listener is notified if present and the
            // dialog closes. On failure an error is shown and the dialog stays open so the user
            // can retry.
            if (null != response && !response.equals("")) {

               if (listener != null) {
                    listener.onFinish(true, getString(R.string.saved_note_successfully));
                }

                getDialog().dismiss();

            } else {
                sneaker.error(getString(R.string.not_success));
            }
        }

    }

    /**
     * Notun silinmesini onaylamak için bir alert dialog penceresi oluşturur
     */
    public final void showDeleteConfirmation() {

        // The alert text starts with note.getBaslik(), so this needs a loaded note. The positive
        // button starts NotuSil before closing the alert; the negative button only closes the
        // alert.
        Functions.alertDialog(getActivity(), getString(R.string.warning_title), note.getBaslik() + " " + getString(R.string.are_you_sure_you_want_to_delete_the_note), getString(R.string.alert_ok), getString(R.string.file_cancel), new Functions.AlertDialogListener() {
            @Override
            public void positiveListener(Dialog dialog) {
                new NotuSil().execute();
                dialog.dismiss();

            }

            @Override
            public void negativeListener(Dialog dialog) {
                dialog.dismiss();
            }
        });
    }

}
