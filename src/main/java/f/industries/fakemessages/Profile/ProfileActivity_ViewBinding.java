/*
 * Wires ProfileActivity's view fields to views found by id under the root view given to the
 * constructor, and clears them again on unbind. The constructor resolves every field in one pass;
 * each Utils lookup fails at once, with the quoted field description, when an id is absent or its
 * view has another type. unbind nulls the same fields and drops the target, so the pairing must
 * be: construct once, unbind once. A second unbind throws.
 */
package f.industries.fakemessages.Profile;

import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.vanniktech.emoji.EmojiTextView;

import f.industries.fakemessages.R;
import f.industries.fakemessages.Utils.WrapContentListView;

/**
 * Implements Unbinder so the owner can release all bound views with one call.
 */
public class ProfileActivity_ViewBinding implements Unbinder {
    /**
     * Non-null from construction until the first unbind; its null value is what marks the bindings
     * as cleared.
     */
    private ProfileActivity target;

    /**
     * Every lookup runs against the view argument, so it must already hold the full profile layout
     * when this is constructed.
     */
    public ProfileActivity_ViewBinding(ProfileActivity builderActivity, View view) {
        this.target = builderActivity;
        // Both header fields are HeaderView, the type WhatsappHeaderBehavior moves and resizes in
        // a CoordinatorLayout.
        builderActivity.toolbarHeaderView = Utils.findRequiredViewAsType(view, R.id.toolbar_header_view, "field 'toolbarHeaderView'", HeaderView.class);
        builderActivity.floatHeaderView = Utils.findRequiredViewAsType(view, R.id.float_header_view, "field 'floatHeaderView'", HeaderView.class);
        // An AppBarLayout, the kind of view that behavior's layoutDependsOn accepts as its
        // dependency.
        builderActivity.appBarLayout = Utils.findRequiredViewAsType(view, R.id.appbarProfilo, "field 'appBarLayout'", AppBarLayout.class);
        builderActivity.collapsingToolbar = Utils.findRequiredViewAsType(view, R.id.collapsing_toolbar, "field 'collapsingToolbar'", CollapsingToolbarLayout.class);
        builderActivity.toolbar = Utils.findRequiredViewAsType(view, R.id.toolbarProfilo, "field 'toolbar'", Toolbar.class);
        builderActivity.imgProfilo = Utils.findRequiredViewAsType(view, R.id.imageProfilo, "field 'imgProfilo'", ImageView.class);
        // The string argument of each lookup only feeds the error message when a view is missing
        // or mistyped; it does not affect which view is found.
        builderActivity.cardStato = Utils.findRequiredViewAsType(view, R.id.cardStato, "field 'cardStato'", LinearLayout.class);
        builderActivity.txtStatoData = Utils.findRequiredViewAsType(view, R.id.statoData, "field 'txtStatoData'", TextView.class);
        builderActivity.txtStatoTesto = Utils.findRequiredViewAsType(view, R.id.statoTesto, "field 'txtStatoTesto'", EmojiTextView.class);
        // Group description card plus its two inner layouts; both inner layouts are bound here,
        // and the activity decides which one to show.
        builderActivity.cardGroupDesc = Utils.findRequiredViewAsType(view, R.id.cardGroupDesc, "field 'cardGroupDesc'", LinearLayout.class);
        builderActivity.lytGroupDesc = Utils.findRequiredViewAsType(view, R.id.lytGroupDesc, "field 'lytGroupDesc'", LinearLayout.class);
        builderActivity.lytGroupNoDesc = Utils.findRequiredViewAsType(view, R.id.lytGroupNoDesc, "field 'lytGroupNoDesc'", LinearLayout.class);
        builderActivity.txtGroupDesc = Utils.findRequiredViewAsType(view, R.id.txtGroupDesc, "field 'txtGroupDesc'", EmojiTextView.class);
        // Media card, its count label and the container that holds the media entries.
        builderActivity.cardMedia = Utils.findRequiredViewAsType(view, R.id.cardMedia, "field 'cardMedia'", LinearLayout.class);
        builderActivity.txtMediaCount = Utils.findRequiredViewAsType(view, R.id.txtMediaCount, "field 'txtMediaCount'", TextView.class);
        builderActivity.lstMedia = Utils.findRequiredViewAsType(view, R.id.lstMedia, "field 'lstMedia'", LinearLayout.class);
        builderActivity.cardChatSettings = Utils.findRequiredViewAsType(view, R.id.cardChatSettings, "field 'cardChatSettings'", LinearLayout.class);
        builderActivity.lytAddPartecipant = Utils.findRequiredViewAsType(view, R.id.lytAddPartecipant, "field 'lytAddPartecipant'", LinearLayout.class);
        // The one lookup without a type argument, so this field receives a plain View.
        builderActivity.dividerAddPartecipant = Utils.findRequiredView(view, R.id.dividerAddPartecipant, "field 'dividerAddPartecipant'");
        builderActivity.lytNoLongerPartecipant = Utils.findRequiredViewAsType(view, R.id.lytNoLongerPartecipant, "field 'lytNoLongerPartecipant'", LinearLayout.class);
        // Contact info cell with number and number-type labels.
        builderActivity.cellInfo = Utils.findRequiredViewAsType(view, R.id.cellInfo, "field 'cellInfo'", LinearLayout.class);
        builderActivity.txtNumero = Utils.findRequiredViewAsType(view, R.id.txtNumero, "field 'txtNumero'", TextView.class);
        builderActivity.txtTipoNumero = Utils.findRequiredViewAsType(view, R.id.txtTipoNumero, "field 'txtTipoNumero'", TextView.class);
        builderActivity.lytMyAbout = Utils.findRequiredViewAsType(view, R.id.lytMyAbout, "field 'lytMyAbout'", RelativeLayout.class);
        // Group, exit-group, block and report-spam cards are all required, so the layout must
        // contain every one even when a profile does not show it.
        builderActivity.cardGroup = Utils.findRequiredViewAsType(view, R.id.cardGroup, "field 'cardGroup'", LinearLayout.class);
        builderActivity.cardExitGroup = Utils.findRequiredViewAsType(view, R.id.cardExitGroup, "field 'cardExitGroup'", LinearLayout.class);
        builderActivity.cardBlockFriend = Utils.findRequiredViewAsType(view, R.id.cardBlockFriend, "field 'cardBlockFriend'", LinearLayout.class);
        builderActivity.cardReportSpam = Utils.findRequiredViewAsType(view, R.id.cardReportSpam, "field 'cardReportSpam'", LinearLayout.class);
        // These ids also appear in GroupUsersAdapter's row layout, but here they are resolved
        // under the activity's root view, not inside adapter rows.
        builderActivity.imgConvFoto = Utils.findRequiredViewAsType(view, R.id.imgConvFoto, "field 'imgConvFoto'", ImageView.class);
        builderActivity.txtConvAbout = Utils.findRequiredViewAsType(view, R.id.txtConvAbout, "field 'txtConvAbout'", EmojiTextView.class);
        // Member list for groups, a WrapContentListView rather than a plain ListView.
        builderActivity.lstGroupUsers = Utils.findRequiredViewAsType(view, R.id.lstGroupUsers, "field 'lstGroupUsers'", WrapContentListView.class);
        builderActivity.txtGroupSize = Utils.findRequiredViewAsType(view, R.id.txtGroupSize, "field 'txtGroupSize'", TextView.class);
        builderActivity.txtAdmin = Utils.findRequiredViewAsType(view, R.id.txtAdmin, "field 'txtAdmin'", TextView.class);
    }

    @Override
    public void unbind() {
        // Local copy so the fields can still be nulled after target is cleared.
        ProfileActivity builderActivity = this.target;
        if (builderActivity != null) {
            // Cleared first, so any later call takes the exception path below.
            this.target = null;
            // Every field set in the constructor is nulled here; a field added there must also be
            // added to this list, or the activity keeps a reference to its view.
            builderActivity.toolbarHeaderView = null;
            builderActivity.floatHeaderView = null;
            builderActivity.appBarLayout = null;
            builderActivity.collapsingToolbar = null;
            builderActivity.toolbar = null;
            builderActivity.imgProfilo = null;
            builderActivity.cardStato = null;
            builderActivity.txtStatoData = null;
            builderActivity.txtStatoTesto = null;
            builderActivity.cardGroupDesc = null;
            builderActivity.lytGroupDesc = null;
            builderActivity.lytGroupNoDesc = null;
            builderActivity.txtGroupDesc = null;
            builderActivity.cardMedia = null;
            builderActivity.txtMediaCount = null;
            builderActivity.lstMedia = null;
            builderActivity.cardChatSettings = null;
            builderActivity.lytAddPartecipant = null;
            builderActivity.dividerAddPartecipant = null;
            builderActivity.lytNoLongerPartecipant = null;
            builderActivity.cellInfo = null;
            builderActivity.txtNumero = null;
            builderActivity.txtTipoNumero = null;
            builderActivity.lytMyAbout = null;
            builderActivity.cardGroup = null;
            builderActivity.cardExitGroup = null;
            builderActivity.cardBlockFriend = null;
            builderActivity.cardReportSpam = null;
            builderActivity.imgConvFoto = null;
            builderActivity.txtConvAbout = null;
            builderActivity.lstGroupUsers = null;
            builderActivity.txtGroupSize = null;
            builderActivity.txtAdmin = null;
            return;
        }
        // Reached only when target is already null, that is, on a second unbind.
        throw new IllegalStateException("Bindings already cleared.");
    }
}
