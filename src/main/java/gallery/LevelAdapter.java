/*
 * Drives a RecyclerView grid of level cells, one per position up to FullscreenActivity.soundCount.
 * Binding goes onBindViewHolder → bindCell, which loads the cell picture, sizes the cell with
 * layoutCell, reads the stored record with getStatistics and styles the cell in updateCell. Each
 * cell's record is keyed by levelPrefix + soundPrefix + position. All state lives in static fields
 * of FullscreenActivity (level, prefixes, score, preferences, database) and
 * StatisticActivity.rewardCounter. updateCell raises that counter once per active cell it binds. A
 * click reads the counter, may change the record and the score, then resets the counter and
 * rebinds every cell.
 */
package gallery;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.AssetManager;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Base64;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;

import app.dao.Record;
import jalraRio.FullscreenActivity;
import jalraRio.R;
import jalraRio.StatisticActivity;

public class LevelAdapter
    extends RecyclerView.Adapter
{
    /**
     * Holds the image, state icon and root views of one cell. The constructor registers this
     * holder as click listener on the image view alone.
     */
    class CellHolder extends RecyclerView.ViewHolder
        implements android.view.View.OnClickListener
    {

        ImageView image;
        RelativeLayout container;
        ImageView stateIcon;

        @Override
        public void onClick(View view)
        {
            // A click from any view other than these two ids is ignored.
            if (view.getId() != R.id.cell_image && view.getId() != R.id.cell_state)
                return;
            // The position forms the record key; with prefixes "a" and "b", position 3 gives
            // "ab3".
            int i = getAdapterPosition();
            // The result is {rate, isOpen, isActive}; a missing record gives {-1, 0, 0}, so it
            // counts as closed.
            int ai[] = getStatistics((new StringBuilder()).append(FullscreenActivity.levelPrefix).append(FullscreenActivity.soundPrefix).append(i).toString());
            int j = ai[0];
            int k = ai[1];
            int l = ai[2];
            // A closed cell opens only when at least 30 points are available. With fewer points
            // nothing changes here, but the counter is still reset and the list rebound.
            if (k == 0)
            {
                if (FullscreenActivity.score >= 30)
                {
                    // The lowered score is written under "Score" with commit before the record
                    // changes, so the stored score is updated even if the database step fails
                    // later.
                    FullscreenActivity.score = FullscreenActivity.score - 30;
                    SharedPreferences.Editor editor = FullscreenActivity.preferences.edit();
                    editor.putInt("Score", FullscreenActivity.score);
                    editor.commit();
                    String s = (new StringBuilder()).append(FullscreenActivity.levelPrefix).append(FullscreenActivity.soundPrefix).append(i).toString();
                    Record record2 = FullscreenActivity.database.getDao().findById(s);
                    // An existing record keeps its rate; a new one is inserted with the same open
                    // and active values the update would set.
                    if (record2 != null)
                    {
                        record2.setIsOpen(1);
                        record2.setIsActive(1);
                        FullscreenActivity.database.getDao().update(record2);
                    } else
                    {
                        FullscreenActivity.database.getDao().insert(new Record(s, 0, 1, 1));
                    }
                    // walk up to the container that holds the score label
                    while (view.getId() != R.id.statistic_root)
                        view = (View)view.getParent();
                    ((TextView) view.findViewById(R.id.scoreText)).setText("" + FullscreenActivity.score);
                    // Updates the clicked cell at once, before the rebind below restyles every
                    // cell.
                    stateIcon.setImageResource(R.drawable.state_open);
                    image.setImageAlpha(255);
                }
            } else
            if (l == 1 && StatisticActivity.rewardCounter > 2)
            {
                String s1 = (new StringBuilder()).append(FullscreenActivity.levelPrefix).append(FullscreenActivity.soundPrefix).append(i).toString();
                Record record1 = FullscreenActivity.database.getDao().findById(s1);
                if (record1 == null)
                {
                    FullscreenActivity.database.getDao().insert(new Record(s1, 0, 1, 0));
                } else
                {
                    record1.setIsOpen(1);
                    record1.setIsActive(0);
                    FullscreenActivity.database.getDao().update(record1);
                }
            } else
            if (l == 0)
            {
                String s2 = (new StringBuilder()).append(FullscreenActivity.levelPrefix).append(FullscreenActivity.soundPrefix).append(i).toString();
                Record record = FullscreenActivity.database.getDao().findById(s2);
                if (record == null)
                {
                    FullscreenActivity.database.getDao().insert(new Record(s2, 0, 1, 1));
                } else
                {
                    record.setIsOpen(1);
                    record.setIsActive(1);
                    FullscreenActivity.database.getDao().update(record);
                }
            }
            // The reset comes before the rebind, so the count starts again from zero as cells are
            // bound again.
            StatisticActivity.rewardCounter = 0;
            LevelAdapter.this.notifyDataSetChanged();
        }

    
        public CellHolder(View view)
        {
            super(view);
            image = view.findViewById(R.id.cell_image);
            stateIcon = view.findViewById(R.id.cell_state);
            container = view.findViewById(R.id.cell_root);
            image.setOnClickListener(this);
        }
    }


    /**
     * Set from the bitmap width at position 0 and stays 0 until that position binds; bindCell
     * compares later heights against it.
     */
    int cellWidth;
    private Context context;

    public LevelAdapter(Context context1)
    {
        context = context1;
    }

    /**
     * Decodes in two passes: the first reads only the bounds and loads no pixels. The second
     * decodes downsampled, by 6 at level 1 or by 10 at level 2, and at full size at other levels.
     * The sample size does not depend on the bounds read.
     */
    public static Bitmap decodeBitmap(Resources resources, int i)
    {
        android.graphics.BitmapFactory.Options options = new android.graphics.BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeResource(resources, i, options);
        if (FullscreenActivity.level == 1)
            options.inSampleSize = 6;
        else
        if (FullscreenActivity.level == 2)
            options.inSampleSize = 10;
        options.inJustDecodeBounds = false;
        return BitmapFactory.decodeResource(resources, i, options);
    }

    /**
     * Makes each cell a square of screen width / columns − margin, with that margin on all four
     * sides. There are 6 columns at level 2 and 4 at other levels. Every branch picks widthPixels.
     * Example: 1080 px at level 1 with margin 10 gives 1080 / 4 − 10 = 260, a 260×260 cell.
     */
    private void layoutCell(CellHolder cellholder, int i)
    {
        int j;
        int l;
        if (!context.getResources().getBoolean(R.bool.isTablet))
        {
            if (FullscreenActivity.level == 1 || FullscreenActivity.level == 2)
                j = context.getResources().getDisplayMetrics().widthPixels;
            else
                j = context.getResources().getDisplayMetrics().widthPixels;
        } else
        if (FullscreenActivity.level == 1 || FullscreenActivity.level == 2)
            j = context.getResources().getDisplayMetrics().widthPixels;
        else
            j = context.getResources().getDisplayMetrics().widthPixels;
        int k;
        if (FullscreenActivity.level == 1)
            k = 4;
        else
        if (FullscreenActivity.level == 2)
            k = 6;
        else
            k = 4;
        l = j / k - i;
        RelativeLayout.LayoutParams layoutparams = new RelativeLayout.LayoutParams(l, l);
        layoutparams.setMargins(i, i, i, i);
        cellholder.itemView.setLayoutParams(layoutparams);
    }

    @Override
    public int getItemCount()
    {
        return FullscreenActivity.soundCount;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int i)
    {
        bindCell((CellHolder)holder, i);
    }

    /**
     * Callers read the result by index: 0 rate, 1 isOpen, 2 isActive.
     */
    int[] getStatistics(String s)
    {
        Record record;
        if ((record = FullscreenActivity.database.getDao().findById(s)) == null)
            return (new int[] {
                -1, 0, 0
            });
        else
            return (new int[] {
                record.getRate(), record.getIsOpen(), record.getIsActive()
            });
    }

    /**
     * Loads the picture for position i, sizes the cell, sets padding from the picture height, then
     * styles the cell from its stored record.
     */
    public void bindCell(CellHolder cellholder, int i)
    {
        int j;
        String s;
        Bitmap bitmap;
        int j1;
        int k1;
        // The Base64 asset path is used only at level 1 when the configured sound prefix equals
        // the current one. In every other case the picture comes from a drawable looked up by
        // name.
        if (FullscreenActivity.level == 1 && FullscreenActivity.config.getSoundPrefix().equals(FullscreenActivity.soundPrefix))
        {
            // the image is stored as a Base64 text asset
            try
            {
                // The path is levelPrefix + soundPrefix + "let" + position + ".bei".
                InputStream inputstream = context.getResources().getAssets().open(FullscreenActivity.levelPrefix + FullscreenActivity.soundPrefix + "let" + i + ".bei", AssetManager.ACCESS_BUFFER);
                // Only the first line is read, so the whole Base64 text must sit on one line.
                s = (new BufferedReader(new InputStreamReader(inputstream))).readLine();
                inputstream.close();
            }
            catch (Exception exception)
            {
                exception.printStackTrace();
                s = "";
            }
            byte abyte0[] = Base64.decode(s, Base64.DEFAULT);
            android.graphics.BitmapFactory.Options options = new android.graphics.BitmapFactory.Options();
            // The outer condition already requires level 1, so this always picks a sample size of
            // 6.
            if (FullscreenActivity.level == 1)
                options.inSampleSize = 6;
            else
            if (FullscreenActivity.level == 2)
                options.inSampleSize = 10;
            bitmap = BitmapFactory.decodeByteArray(abyte0, 0, abyte0.length, options);
        } else
        {
            // The drawable name is levelPrefix + soundPrefix + "let" + position, the same name the
            // asset path uses.
            j = context.getResources().getIdentifier((new StringBuilder()).append(FullscreenActivity.levelPrefix).append(FullscreenActivity.soundPrefix).append("let").append(i).toString(), "drawable", context.getPackageName());
            bitmap = decodeBitmap(context.getResources(), j);
        }
        layoutCell(cellholder, 10);
        // Position 0 sets the reference width; a rebind of position 0 sets it again.
        if (i == 0)
            cellWidth = bitmap.getWidth();
        // Narrow pictures get more padding. Example: with cellWidth 100, a height of 110 is below
        // 120 and gets 40; a height of 150 gets 25.
        if ((double)bitmap.getHeight() < 1.2D * (double)cellWidth)
            j1 = 40;
        else
            j1 = 25;
        cellholder.image.setPadding(j1, j1, j1, j1);
        cellholder.image.setImageBitmap(bitmap);
        int ai[] = getStatistics((new StringBuilder()).append(FullscreenActivity.levelPrefix).append(FullscreenActivity.soundPrefix).append(i).toString());
        k1 = ai[0];
        int l1 = ai[1];
        int i2 = ai[2];
        updateCell(k1, l1, i2, i, cellholder);
    }

    @Override
    public CellHolder onCreateViewHolder(ViewGroup viewgroup, int i)
    {
        return new CellHolder(LayoutInflater.from(context).inflate(R.layout.level_cell, viewgroup, false));
    }

    /**
     * i is the rate, j isOpen, k isActive and l the position. A closed cell is dimmed to alpha
     * 100. An open cell shows at full alpha with an icon for rates 1 to 5, and the plain open icon
     * for 0 or -1.
     */
    public void updateCell(int i, int j, int k, int l, CellHolder cellholder)
    {
        if (j == 0)
        {
            cellholder.stateIcon.setImageResource(R.drawable.state_closed);
            cellholder.image.setImageAlpha(100);
        } else
        if (j == 1)
        {
            cellholder.image.setImageAlpha(255);
            if (i == 5)
                cellholder.stateIcon.setImageResource(R.drawable.state_rate5);
            else
            if (i == 4)
                cellholder.stateIcon.setImageResource(R.drawable.state_rate4);
            else
            if (i == 3)
                cellholder.stateIcon.setImageResource(R.drawable.state_rate3);
            else
            if (i == 2)
                cellholder.stateIcon.setImageResource(R.drawable.state_rate2);
            else
            if (i == 1)
                cellholder.stateIcon.setImageResource(R.drawable.state_rate1);
            else
                cellholder.stateIcon.setImageResource(R.drawable.state_open);
        }
        // An isActive value of 2 on an open cell is stored back as 1, counted and shown active.
        // The check below reads the local k, still 2, so the cell is not counted twice.
        if (j == 1 && k == 2)
        {
            String s = (new StringBuilder()).append(FullscreenActivity.levelPrefix).append(FullscreenActivity.soundPrefix).append(l).toString();
            Record record = FullscreenActivity.database.getDao().findById(s);
            if (record != null)
            {
                record.setIsOpen(1);
                record.setIsActive(1);
                FullscreenActivity.database.getDao().update(record);
            } else
            {
                FullscreenActivity.database.getDao().insert(new Record(s, 0, 1, 1));
            }
            StatisticActivity.rewardCounter = 1 + StatisticActivity.rewardCounter;
            cellholder.container.setBackgroundResource(R.drawable.cell_active);
        }
        // Every active cell adds one on each bind; onClick relies on this total.
        if (k == 1)
        {
            StatisticActivity.rewardCounter = 1 + StatisticActivity.rewardCounter;
            cellholder.container.setBackgroundResource(R.drawable.cell_active);
        }
        if (k == 0)
            cellholder.container.setBackgroundResource(R.drawable.cell_inactive);
    }


}
