// Stand-in for ConvenientBanner (bigkoo): the obfuscated name of the holder creator (a() = createHolder()),
// so it is a CBViewHolderCreator too.
package com.bigkoo.convenientbanner.a;

import com.bigkoo.convenientbanner.holder.CBViewHolderCreator;

public interface a_2 extends CBViewHolderCreator {
    Object a();

    @Override
    default Object createHolder() {
        return a();
    }
}
