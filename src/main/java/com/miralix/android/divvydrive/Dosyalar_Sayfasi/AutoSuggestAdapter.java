package com.miralix.android.divvydrive.Dosyalar_Sayfasi;

import text.StringMatcher;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Filter;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * ArrayAdapter for suggestions. allSuggestions is a copy taken at construction, so later changes
 * to the adapter's items do not change what the filter searches.
 */
public class AutoSuggestAdapter extends ArrayAdapter {
    public Context context;// Otomatik tamamlama öğelerinin gösterilmesi için kullanılacak içerik nesnesi
    public int resource;// Otomatik tamamlama öğelerinin görünümü
    public List<String> objects;// Sunulacak öneriler  listesi
    public List<String> allSuggestions;// Dışarıdan yüklenen tüm önerileri tutan liste
    public List<String> matchedSuggestions;// Arama metnine uyan eşleşen önerileri tutan liste
    public Filter filter = new Filter() {
        @Override
        public FilterResults performFiltering(CharSequence constraint) {
            if (constraint != null) {
                // A new matchedSuggestions list is built on every run and handed
                // to publishResults.
                List<String> matchedSuggestions = new ArrayList<>();
                for (String suggestion : allSuggestions) {
                    if (StringMatcher.matches(constraint, Locale.ROOT, suggestion.toLowerCase(Locale.ROOT))) {
                        matchedSuggestions.add(suggestion);
                    }
                }
                FilterResults filterResults = new FilterResults();
                filterResults.values = matchedSuggestions;
                filterResults.count = matchedSuggestions.size();
                return filterResults;
            } else {
                // A null constraint gives count 0, which publishResults ignores, so the current
                // items stay.
                return new FilterResults();
            }
        }
        @Override
        public void publishResults(CharSequence constraint, FilterResults results) {
            List<String> filterList = (ArrayList<String>) results.values;
            // With no matches the previous items are kept. The adapter is cleared only when at
            // least one suggestion matched.
            if (results.count > 0) {
                clear();
                for (String matchedSuggestion : filterList) {
                    add(matchedSuggestion);
                    notifyDataSetChanged();
                }
            }
        }
        @Override
        public CharSequence convertResultToString(Object resultValue) {
            // The chosen suggestion string itself goes into the text field.
            return (String) resultValue;
        }
    };
    public AutoSuggestAdapter(Context context, int resource, List<String> objects) {
        // A text view id of 0 means each row's layout is used as the TextView itself. getView
        // below handles the row the same way.
        super(context, resource, 0, objects);
        this.context = context;
        this.resource = resource;
        this.objects = objects;
        this.allSuggestions = new ArrayList<>(objects); // Tüm önerileri tutan listeyi başlangıçta objects ile dolduruyoruz
        this.matchedSuggestions = new ArrayList<>(); // Eşleşen önerileri tutan listeyi başta boş olarak oluşturuyoruz
    }
    @Override
    public Filter getFilter() {
        return filter;
    }
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView;
        if (view == null) {
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            view = inflater.inflate(resource, parent, false);//View'ı LayoutInflater ile şişiriyoruz. Yani xml'den inflate ediyoruz
        }
        String fileName = objects.get(position);//Önerinin verisini alıyoruz
        if (fileName != null) {
            // A row whose layout is not a TextView is returned without any text set.
            if (view instanceof TextView) {
                ((TextView) view).setText(fileName);//Eğer view bir TextView ise verinin metnini set ediyoruz
            }
        }
        return view;
    }
}
