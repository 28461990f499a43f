/*
 * Builds the read-only preview of one letter. It loads plain-text templates from assets for two
 * headers and the body, and substitutes stored preference values for parameter tokens. Remaining
 * field and hint tokens become coloured labels, and each part is shown as HTML in its own
 * scrolling TextView. onCreate must run before onCreateView, because it creates pdfGenerator and
 * loads letter, and both are used while rendering. When no letter is loaded, the inflated layout
 * is returned with its views untouched.
 */
package com.jp.lettretype;

import android.content.SharedPreferences;
import android.content.res.AssetManager;
import android.content.res.Resources;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v4.app.Fragment;
import android.text.Html;
import android.text.method.ScrollingMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.jp.lettretype.data.Letter;
import com.jp.lettretype.data.LetterDatabase;
import com.jp.lettretype.pdf.DocmosisClient;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.Map;

/**
 * A fragment representing a single Item detail screen.
 */
public class ItemDetailFragment extends Fragment {
    /**
     * Used in this fragment only for its defaultValues map in fillPlaceholders.
     */
    private DocmosisClient pdfGenerator;

    /**
     * Created only when the arguments contain item_id; otherwise it stays null.
     */
    private LetterDatabase letterRepository;
    /**
     * Null when the arguments lack item_id or hold a null value for it, in which case onCreateView
     * skips all template rendering.
     */
    private Letter letter;

    public ItemDetailFragment() {
    }

    /**
     * Appends every line of assets/templates/<type>.txt to buffer, each followed by <br>, and
     * returns twice the number of lines read. For example, a 3-line file returns 6. An IOException
     * is swallowed: the count of lines read so far is returned, or 0 if the asset could not be
     * opened.
     */
    private int appendTemplateLines(StringBuilder buffer, String type) {
        int lines = 0;
        try {
            BufferedReader reader =  new BufferedReader(new InputStreamReader(getContext().getAssets().open("templates/" + type + ".txt")));

            String templateLine;
            while ((templateLine = reader.readLine()) != null) {
                buffer.append(templateLine);
                buffer.append("<br>");
                lines += 2;
            }
            reader.close();
        } catch (IOException ignored) {}
        return lines;
    }

    /**
     * Looks up a string resource by name in this app's package. The name must exist as a string,
     * because getIdentifier returns 0 otherwise and getString cannot resolve 0.
     */
    private String resolveStringResource(String id) {
        String packageName = getContext().getPackageName();
        int resId = getResources().getIdentifier(id, "string", packageName);
        return getString(resId);
    }

    /**
     * Replaces each <<field>> token from letter.getFields() with its string resource text in small
     * blue italics. It runs after highlightGreyFields, so a name listed in both is already
     * replaced in grey.
     */
    private String highlightBlueFields(String renderedTemplate) {
        for (String field : letter.getFields()) {
            String fieldValue = resolveStringResource(field);
            renderedTemplate = renderedTemplate
                    .replaceAll("<<" + field + ">>", "<small><i><font color='blue'>" +
                            fieldValue + "</font></i></small>");
        }
        return renderedTemplate;
    }

    /**
     * Same replacement as highlightBlueFields, but for the names in letter.getHints(), rendered in
     * small grey italics.
     */
    private String highlightGreyFields(String renderedTemplate) {
        for (String field : letter.getHints()) {
            String fieldValue = resolveStringResource(field);
            renderedTemplate = renderedTemplate
                    .replaceAll("<<" + field + ">>", "<small><i><font color='grey'>" +
                            fieldValue + "</font></i></small>");
        }
        return renderedTemplate;
    }

    /**
     * Tokens have the form <<name>>. Sex params pick female forms only when the stored value is
     * exactly "F"; any other or missing value gives male forms. Date uses the saved text, or
     * today's date in French as weekday, two-digit day and month name. Every other param prefers
     * the stored preference, then the default from pdfGenerator, then "".
     */
    private String fillPlaceholders(String renderedTemplate) {
        String[] params = letter.getParams();
        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(getContext());
        SimpleDateFormat format = new SimpleDateFormat("EEEE dd MMMM", Locale.FRANCE);
        Map<String, String> defaultValues = pdfGenerator.defaultValues();
        // Only tokens named in letter.getParams() are replaced here; any other <<...>> token is
        // left for the highlight passes or stays as plain text.
        for (String param : params) {
            // Each sex param expands five tokens: the bare one and its _title, _xse, _pronoun and
            // _lle variants. For example, user_sex stored as "F" turns <<user_sex_pronoun>> into
            // elle, while "f" or "M" give il.
            if ("user_sex".equals(param) || "ref_sex".equals(param) || "ref2_sex".equals(param)) {
                boolean isFemale = false;
                String sex = sp.getString(param, "");
                if ("F".equals(sex)) isFemale = true;
                if (isFemale) renderedTemplate = renderedTemplate
                        .replaceAll("<<" + param + ">>", "e")
                        .replaceAll("<<" + param + "_title>>", "[Madame]")
                        .replaceAll("<<" + param + "_xse>>", "se")
                        .replaceAll("<<" + param + "_pronoun>>", "elle")
                        .replaceAll("<<" + param + "_lle>>", "le");
                else {
                    // The male forms replace the bare and _lle tokens with empty text, so the
                    // words they sit in keep their male spelling.
                    renderedTemplate = renderedTemplate
                            .replaceAll("<<" + param + ">>", "")
                            .replaceAll("<<" + param + "_title>>", "[Monsieur]")
                            .replaceAll("<<" + param + "_xse>>", "x")
                            .replaceAll("<<" + param + "_pronoun>>", "il")
                            .replaceAll("<<" + param + "_lle>>", "");

                }
            } else if ("date".equals(param)) {
                String val = sp.getString(param, "");
                // no saved date: show the current date
                if ("".equals(val))
                    renderedTemplate = renderedTemplate.replaceAll("<<" + param + ">>",
                            "[" + format.format(new Date()) + "]");
                else
                    renderedTemplate = renderedTemplate.replaceAll("<<" + param + ">>",
                            "[" + val + "]");
            } else {
                // For example, a param with neither a preference nor a default becomes [] in the
                // text; brackets wrap every substituted value except the sex forms.
                String defVal = defaultValues.get(param);
                if (defVal == null) defVal = "";
                String val = sp.getString(param, defVal);
                renderedTemplate = renderedTemplate.replaceAll("<<" + param + ">>",
                        "[" + val + "]");
            }
        }
        return renderedTemplate;
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        View rootView = inflater.inflate(R.layout.fragment_item_detail, container, false);

        // Show the letter's templates as text in the TextViews.
        if (letter != null) {

            // Hint display defaults to on, which selects the *_hint template variants below.
            boolean displayFormAide = PreferenceManager.getDefaultSharedPreferences(getContext()).
                    getBoolean("param_display_hints_fields", true);

            // header 1
            StringBuilder templateBuffer = new StringBuilder();
            // nbSplitLine is twice the template's line count and is used as the TextView's line
            // cap.
            int nbSplitLine = displayFormAide ? appendTemplateLines(templateBuffer, "header1_hint") : appendTemplateLines(templateBuffer, "header1");
            String firstRawTemplate = templateBuffer.toString();
            // Placeholders are filled before highlighting so parameter tokens get real values;
            // only the tokens not in getParams are left for the grey pass and then the blue pass.
            firstRawTemplate = fillPlaceholders(firstRawTemplate);
            firstRawTemplate = highlightGreyFields(firstRawTemplate);
            firstRawTemplate = highlightBlueFields(firstRawTemplate);

            TextView templateText = (TextView) rootView.findViewById(R.id.item_detail);
            templateText.setText(Html.fromHtml(firstRawTemplate));
            // With the line cap and ScrollingMovementMethod, text longer than the cap scrolls
            // inside the view.
            templateText.setMaxLines(nbSplitLine);
            templateText.setMovementMethod(new ScrollingMovementMethod());

            // header 2
            templateBuffer = new StringBuilder();
            // Category 1 uses the bank variant of header 2 and every other category uses the
            // generic one, each in its hint or plain form.
            int nbSplitLineb = letter.getCatId() == 1 ? (displayFormAide ? appendTemplateLines(templateBuffer, "header2_bank_hint")
                    : appendTemplateLines(templateBuffer, "header2_bank"))
                    : (displayFormAide ? appendTemplateLines(templateBuffer, "header2_hint")
                    : appendTemplateLines(templateBuffer, "header2"));
            String secondRawTemplate = templateBuffer.toString();
            secondRawTemplate = fillPlaceholders(secondRawTemplate);
            secondRawTemplate = highlightGreyFields(secondRawTemplate);
            secondRawTemplate = highlightBlueFields(secondRawTemplate);

            TextView templateTextb = (TextView) rootView.findViewById(R.id.item_detailb);
            templateTextb.setText(Html.fromHtml(secondRawTemplate));
            templateTextb.setMaxLines(nbSplitLineb);
            templateTextb.setMovementMethod(new ScrollingMovementMethod());

            // body
            templateBuffer = new StringBuilder();
            // The body template is named after the letter id; for example, id 7 reads
            // templates/7_hint.txt or templates/7.txt.
            int nbSplitLinec = displayFormAide ? appendTemplateLines(templateBuffer, letter.getId() + "_hint")
                    : appendTemplateLines(templateBuffer, String.valueOf(letter.getId()));
            String thirdRawTemplate = templateBuffer.toString();
            thirdRawTemplate = fillPlaceholders(thirdRawTemplate);
            thirdRawTemplate = highlightGreyFields(thirdRawTemplate);
            thirdRawTemplate = highlightBlueFields(thirdRawTemplate);

            TextView templateTextc = (TextView) rootView.findViewById(R.id.item_detailc);
            templateTextc.setText(Html.fromHtml(thirdRawTemplate));
            templateTextc.setMaxLines(nbSplitLinec);
            templateTextc.setMovementMethod(new ScrollingMovementMethod());

        }
        return rootView;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Created before the letter is loaded, so it exists even when no item_id is given.
        pdfGenerator = new DocmosisClient(this.getResources());

        // Arguments must be set on the fragment, since the bundle is dereferenced here without a
        // null check.
        if (getArguments().containsKey("item_id")) {

            Resources resources = getResources();
            AssetManager assets = getContext().getAssets();
            letterRepository = new LetterDatabase(getContext().getApplicationContext(), assets, resources);

            String itemId = getArguments().getString("item_id");
            if (itemId != null) {
                // itemId must parse as an int, because Integer.valueOf throws
                // NumberFormatException otherwise.
                letter = letterRepository.getLetter(Integer.valueOf(itemId));
            }
        }
    }
}
