/*
 * Builds the view for a native ad from the ad data in an APIBaseAD. The view is a base layout with
 * a background layer and a content container, and the container gets one of three inner layouts
 * chosen by the ad size after AdController.convertSize. inflateForSize does everything in one call
 * and caches the root in rootView. inflateBase and bindContent split the same work into two steps,
 * so inflateBase must run before bindContent. All layout and view IDs are looked up by name
 * through IdentifierGetter, using names produced by StringDecoder.decode.
 */
package com.bradetro.sdk.ad.render;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bradetro.sdk.ad.api.APIBaseAD;
import com.bradetro.sdk.ad.utils.AdController;
import com.bradetro.sdk.core.utils.IdentifierGetter;
import com.bradetro.sdk.internal.codec.StringDecoder;

public final class NativeAdRenderer {
   public ViewGroup backgroundLayer;
   public ViewGroup contentContainer;
   private static final String lookupKey;
   /**
    * Root of the base layout. A non-null value means inflateForSize has already built and filled
    * the view, so later calls return it without building it again.
    */
   public View rootView;
   /**
    * Holds the size passed in, and is overwritten with the converted size during building; the
    * converted value picks the content layout.
    */
   public int adSize;
   public Context context;
   public APIBaseAD adData;

   public NativeAdRenderer(Context context, APIBaseAD adData) {
      this.adData = adData;
      this.context = context;
   }

   // Inflates the base layout once, then adds a content layout chosen by the converted size.
   private View inflateForSize(ViewGroup parent, int size) {
      // This is stored before the cache check, so even a call that returns the cached root updates
      // adSize, and there it keeps the raw size passed in.
      this.adSize = size;
      if (this.rootView == null) {
         // Passing the parent with attachToRoot false gives the root the parent's layout params
         // without adding it to the parent. The caller must attach the returned view.
         View root = LayoutInflater.from(this.context).inflate(IdentifierGetter.getLayoutIdentifier(this.context, StringDecoder.decode(new byte[]{}, new byte[]{})), parent, false);
         this.backgroundLayer = root.findViewById(IdentifierGetter.getIDIdentifier(this.context, StringDecoder.decode(new byte[]{}, new byte[]{})));
         this.contentContainer = root.findViewById(IdentifierGetter.getIDIdentifier(this.context, StringDecoder.decode(new byte[]{}, new byte[]{})));
         this.rootView = root;
         // The size is converted only here, on the first build. The thresholds below compare
         // against the converted value, not the raw one.
         this.adSize = AdController.convertSize(this.context, this.adSize);
         // The background bitmap is wrapped as a drawable on every build. A null bitmap is passed
         // through as it stands.
         this.backgroundLayer.setBackground(new BitmapDrawable(this.adData.backgroundBitmap));
         View content = null;
         int currentSize = this.adSize;
         // The three ranges cover every int, so content is always set: below 80 is description
         // only, 80 to 179 is title and description, and 180 or more adds an icon. For example, a
         // converted size of 120 takes the title-and-description branch.
         if (currentSize < 80) {
            TextOnlyHolder textOnly = new TextOnlyHolder(this.context, this.adData);
            ViewGroup container = this.contentContainer;
            // The holder builds and fills its own layout only when it has no root view yet; the
            // same guard appears in every branch.
            if (textOnly.rootView == null) {
               View view = LayoutInflater.from(textOnly.context).inflate(IdentifierGetter.getLayoutIdentifier(textOnly.context, StringDecoder.decode(new byte[]{}, new byte[]{})), container, false);
               TextView descriptionView = textOnly.descriptionView = view.findViewById(IdentifierGetter.getIDIdentifier(textOnly.context, StringDecoder.decode(new byte[]{}, new byte[]{})));
               textOnly.rootView = view;
               descriptionView.setText(textOnly.adData.getDescription());
            }

            content = textOnly.rootView;
         } else if (currentSize >= 80 && currentSize < 180) {
            TextPairHolder textPair = new TextPairHolder(this.context, this.adData);
            ViewGroup container = this.contentContainer;
            if (textPair.rootView == null) {
               View view = LayoutInflater.from(textPair.context).inflate(IdentifierGetter.getLayoutIdentifier(textPair.context, StringDecoder.decode(new byte[]{}, new byte[]{})), container, false);
               textPair.titleView = view.findViewById(IdentifierGetter.getIDIdentifier(textPair.context, StringDecoder.decode(new byte[]{}, new byte[]{})));
               textPair.descriptionView = view.findViewById(IdentifierGetter.getIDIdentifier(textPair.context, StringDecoder.decode(new byte[]{}, new byte[]{})));
               textPair.rootView = view;
               textPair.titleView.setText(textPair.adData.getTitle());
               textPair.descriptionView.setText(textPair.adData.getDescription());
            }

            content = textPair.rootView;
         } else if (currentSize >= 180) {
            ImageTextHolder imageText = new ImageTextHolder(this.context, this.adData);
            ViewGroup container = this.contentContainer;
            if (imageText.rootView == null) {
               View view = LayoutInflater.from(imageText.context).inflate(IdentifierGetter.getLayoutIdentifier(imageText.context, StringDecoder.decode(new byte[]{}, new byte[]{})), container, false);
               imageText.iconView = view.findViewById(IdentifierGetter.getIDIdentifier(imageText.context, StringDecoder.decode(new byte[]{}, new byte[]{})));
               imageText.iconView.setShapeMode(2);
               imageText.titleView = view.findViewById(IdentifierGetter.getIDIdentifier(imageText.context, StringDecoder.decode(new byte[]{}, new byte[]{})));
               imageText.descriptionView = view.findViewById(IdentifierGetter.getIDIdentifier(imageText.context, StringDecoder.decode(new byte[]{}, new byte[]{})));
               imageText.rootView = view;
               Bitmap icon = imageText.adData.iconBitmap;
               // With no icon bitmap, the icon view keeps whatever its layout gives it, while the
               // title and description are still set.
               if (icon != null) {
                  imageText.iconView.setImageBitmap(icon);
               }

               imageText.titleView.setText(imageText.adData.getTitle());
               imageText.descriptionView.setText(imageText.adData.getDescription());
            }

            content = imageText.rootView;
         }

         // The chosen content is added once, inside the first-build block, so the cached root
         // never gets a second copy.
         this.contentContainer.addView(content);
      }

      // Returns the cached root on every call, whether it was just built or built earlier.
      return this.rootView;
   }

   /**
    * Fills the content container using the views set by inflateBase, which must run first or
    * backgroundLayer and contentContainer are still null. Each call converts adSize again and adds
    * another content view.
    */
   private void bindContent() {
      // The conversion writes back into adSize, so calling this twice applies convertSize to an
      // already converted value.
      this.adSize = AdController.convertSize(this.context, this.adSize);
      this.backgroundLayer.setBackground(new BitmapDrawable(this.adData.backgroundBitmap));
      int currentSize = this.adSize;
      View content;
      if (currentSize < 80) {
         TextOnlyHolder textOnly = new TextOnlyHolder(this.context, this.adData);
         ViewGroup container = this.contentContainer;
         if (textOnly.rootView == null) {
            View view = LayoutInflater.from(textOnly.context).inflate(IdentifierGetter.getLayoutIdentifier(textOnly.context, StringDecoder.decode(new byte[]{}, new byte[]{})), container, false);
            TextView descriptionView = textOnly.descriptionView = view.findViewById(IdentifierGetter.getIDIdentifier(textOnly.context, StringDecoder.decode(new byte[]{}, new byte[]{})));
            textOnly.rootView = view;
            descriptionView.setText(textOnly.adData.getDescription());
         }

         content = textOnly.rootView;
      } else if (currentSize >= 80 && currentSize < 180) {
         TextPairHolder textPair = new TextPairHolder(this.context, this.adData);
         ViewGroup container = this.contentContainer;
         if (textPair.rootView == null) {
            View view = LayoutInflater.from(textPair.context).inflate(IdentifierGetter.getLayoutIdentifier(textPair.context, StringDecoder.decode(new byte[]{}, new byte[]{})), container, false);
            textPair.titleView = view.findViewById(IdentifierGetter.getIDIdentifier(textPair.context, StringDecoder.decode(new byte[]{}, new byte[]{})));
            textPair.descriptionView = view.findViewById(IdentifierGetter.getIDIdentifier(textPair.context, StringDecoder.decode(new byte[]{}, new byte[]{})));
            textPair.rootView = view;
            textPair.titleView.setText(textPair.adData.getTitle());
            textPair.descriptionView.setText(textPair.adData.getDescription());
         }

         content = textPair.rootView;
      } else if (currentSize >= 180) {
         ImageTextHolder imageText = new ImageTextHolder(this.context, this.adData);
         ViewGroup container = this.contentContainer;
         if (imageText.rootView == null) {
            View view = LayoutInflater.from(imageText.context).inflate(IdentifierGetter.getLayoutIdentifier(imageText.context, StringDecoder.decode(new byte[]{}, new byte[]{})), container, false);
            imageText.iconView = view.findViewById(IdentifierGetter.getIDIdentifier(imageText.context, StringDecoder.decode(new byte[]{}, new byte[]{})));
            imageText.iconView.setShapeMode(2);
            imageText.titleView = view.findViewById(IdentifierGetter.getIDIdentifier(imageText.context, StringDecoder.decode(new byte[]{}, new byte[]{})));
            imageText.descriptionView = view.findViewById(IdentifierGetter.getIDIdentifier(imageText.context, StringDecoder.decode(new byte[]{}, new byte[]{})));
            imageText.rootView = view;
            Bitmap icon = imageText.adData.iconBitmap;
            if (icon != null) {
               imageText.iconView.setImageBitmap(icon);
            }

            imageText.titleView.setText(imageText.adData.getTitle());
            imageText.descriptionView.setText(imageText.adData.getDescription());
         }

         content = imageText.rootView;
      } else {
         content = null;
      }

      // Adds the content to the container each time this method runs, with no check for a view
      // added earlier.
      this.contentContainer.addView(content);
   }

   /**
    * First of the two steps: inflates the base layout without attaching it and records the
    * background layer and content container. It does not set rootView or adSize, so it does not
    * affect the inflateForSize cache.
    */
   private View inflateBase(ViewGroup parent) {
      View root = LayoutInflater.from(this.context).inflate(IdentifierGetter.getLayoutIdentifier(this.context, StringDecoder.decode(new byte[]{}, new byte[]{})), parent, false);
      this.backgroundLayer = root.findViewById(IdentifierGetter.getIDIdentifier(this.context, StringDecoder.decode(new byte[]{}, new byte[]{})));
      this.contentContainer = root.findViewById(IdentifierGetter.getIDIdentifier(this.context, StringDecoder.decode(new byte[]{}, new byte[]{})));
      return root;
   }

   static {
      // Set once when the class loads, from the same decoder used for the resource names.
      lookupKey = StringDecoder.decode(new byte[]{}, new byte[]{});
   }
}
