/*
 * Shows a list of stored persons as checkable rows and records which ones the user ticks.
 * setPassengers replaces the shown list by copying its entries. Each bound row displays the last
 * and first name, an optional document label and an icon chosen from the document type. Tapping a
 * row flips its checkbox and adds or removes that person from selectedPassengers.
 * getSelectedPassengers returns that list itself, so callers also see later taps. Selection
 * survives rebinding because each bind re-derives the checkbox state from that list.
 */
package ru.cyvatix.screen.purchase_browser.passengers;

import android.annotation.SuppressLint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import ru.cyvatix.base.R;
import ru.cyvatix.db.objects.PersonalInfo;

public class PassengersBottomSheetAdapter extends RecyclerView.Adapter<PassengersBottomSheetAdapter.PassengerViewHolder>{

    /**
     * This is the adapter's own copy. getItemCount and onBindViewHolder both read it by position.
     */
    public final List<PersonalInfo> passengers = new ArrayList<>();
    public final List<PersonalInfo> selectedPassengers = new ArrayList<>();

    /**
     * The given list is copied, so later changes to the caller's list do not reach the adapter.
     */
    public void setPassengers(List<PersonalInfo> passengers){
        this.passengers.clear();
        this.passengers.addAll(passengers);
    }

    public List<PersonalInfo> getSelectedPassengers(){
        return selectedPassengers;
    }

    @NonNull
    @Override
    public PassengerViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.passenger_bottom_sheet_item, parent, false);
        return new PassengerViewHolder(view);
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onBindViewHolder(@NonNull PassengerViewHolder holder, int position) {
        final PersonalInfo person = passengers.get(position);
        holder.name.setText(person.getLastName() + " " + person.getFirstName());

        // A zero id means the document type has no label string, so the row hides the label
        // instead of showing empty text.
        int stringId = PersonalInfo.getDocumentStringId(passengers.get(position).getDocumentType());
        if (stringId != 0) {
            holder.document.setText(stringId);
            holder.document.setVisibility(View.VISIBLE);
        } else {
            holder.document.setVisibility(View.GONE);
        }

        // Recycled holders must reflect this passenger's selection, not the previous one's
        holder.checkBox.setChecked(selectedPassengers.contains(person));

        holder.itemView.setOnClickListener(v -> {
            // The checkbox is flipped first, and its new state then decides whether the person is
            // added or removed. This keeps the list and the box in step.
            holder.checkBox.setChecked(!holder.checkBox.isChecked());

            if (holder.checkBox.isChecked())
                selectedPassengers.add(person);
            else
                selectedPassengers.remove(person);
        });

        holder.icon.setImageResource(getIconForType(person.getDocumentType()));

    }

    @DrawableRes
    public final int getIconForType(PersonalInfo.DocumentType type){
        // Any type other than the three named cases falls back to the travel passport icon. A null
        // type makes the switch throw a NullPointerException.
        switch (type){
            case BIRTH_CERTIFICATE: return R.drawable.ic_doc_birth_cert;
            case PASSPORT: return R.drawable.ic_doc_passport;
            case TRAVEL_PASSPORT: return R.drawable.ic_doc_travel_passport;
            default: return R.drawable.ic_doc_travel_passport;
        }
    }

    @Override
    public int getItemCount() {
        return passengers.size();
    }

    public static final class PassengerViewHolder extends RecyclerView.ViewHolder {
        public final ImageView icon;
        public final TextView name;
        public final TextView document;
        public final CheckBox checkBox;

        private PassengerViewHolder(@NonNull View itemView) {
            super(itemView);
            this.name = itemView.findViewById(R.id.name);
            this.document = itemView.findViewById(R.id.document_type);
            this.checkBox = itemView.findViewById(R.id.checkbox);
            this.icon = itemView.findViewById(R.id.ivIcon);
        }
    }
}
