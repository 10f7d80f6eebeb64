/*
 * Reorders the app's lists in place with Collections.sort and hands the same list object back.
 * Most methods take an integer code that selects a comparator: either a shared INSTANCE singleton
 * or an inline Guava ComparisonChain comparator. Branches guarded by a null or empty check, and
 * any unrecognized code, return a new empty ArrayList instead of the input, so callers should use
 * the return value. getSortBy maps the 0–7 codes to a pair of enum names. The class keeps no state
 * and is reached through the lazily created getInstance().
 */
package com.miralix.android.divvydrive.Utils;

import mail.MailAzComparator;
import mail.MailZaComparator;

import android.util.Log;

import com.google.common.collect.ComparisonChain;
import com.miralix.android.divvydrive.DivvyMail.cls.clsMailOzetBilgileriDetay;
import com.miralix.android.divvydrive.Divvy_Note_Sayfasi.model.Notlar;
import com.miralix.android.divvydrive.File;
import com.miralix.android.divvydrive.File_Folder;
import com.miralix.android.divvydrive.IsBankasi.model.IsBankUrunDetay;
import com.miralix.android.divvydrive.Kisayollar_Sayfasi.UserDeckFolder;
import com.miralix.android.divvydrive.PaylasilanKlasorler.model.DosyaListesiSiralamaAlani;
import com.miralix.android.divvydrive.PaylasilanKlasorler.model.SiralamaTipi;
import com.miralix.android.divvydrive.SifreYonetimiSayfasi.SifreClass;
import com.miralix.android.divvydrive.Tahta.model.cls.clsKartBilgileri;
import com.miralix.android.divvydrive.Tahta.model.cls.clsLDAPNesneleri;
import com.miralix.android.divvydrive.Tahta.model.cls.clsListeler;
import com.miralix.android.divvydrive.Tahta.model.cls.clsPanoPaylasilanKullanicilar;

import app.ui.FileFolderNameComparator;
import app.ui.FileFolderNameDescComparator;
import app.ui.PasswordEntryComparator;
import app.ui.ShortcutFolderComparator;

import payment.FileFolderTypeDescComparator;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import listing.FileVersionDescComparator;
import listing.NoteZaComparator;
import listing.PasswordAzComparator;

import filetypes.FileFolderTypeComparator;

import board.BoardUserComparator;
import board.FileFolderListComparator;

import notes.NoteAzComparator;

import history.FileDateDescComparator;

public class Sort {
    public static Sort instance;

    /**
     * Creates the instance on the first call and returns the same object afterwards.
     */
    public static Sort getInstance() {
        if (instance == null)
            instance = new Sort();
        return instance;
    }

    /**
     * Codes 0–7 all put getDosyaTuru ascending as the primary key. Codes 0, 1, 4 and 5 do this
     * with two sorts. Codes 2, 3, 6 and 7 use a single chained comparator that adds size or date
     * as the secondary key.
     */
    public ArrayList<File_Folder> File_Folder_Sirala(int siralamaTipi, ArrayList<File_Folder> liste) {
        if (siralamaTipi == 0) {
            if (liste != null && liste.size() > 0) {
                // Collections.sort is stable, so the second sort by getDosyaTuru keeps this first
                // order inside each type group. For example, A(type 1), B(type 0), C(type 1)
                // becomes B, A, C, with A still before C.
                Collections.sort(liste, FileFolderNameComparator.INSTANCE);
                Collections.sort(liste, new Comparator<File_Folder>() {
                    @Override
                    public int compare(File_Folder lhs, File_Folder rhs) {
                        return ComparisonChain.start()
                                .compare(lhs.getDosyaTuru(), rhs.getDosyaTuru())
                                .result();
                    }
                });
                return liste;
            }
        } else if (siralamaTipi == 1) {
            // Same two-pass pattern, with FileFolderNameDescComparator giving the order within
            // each type group.
            Collections.sort(liste, FileFolderNameDescComparator.INSTANCE);
            Collections.sort(liste, new Comparator<File_Folder>() {
                @Override
                public int compare(File_Folder lhs, File_Folder rhs) {
                    return ComparisonChain.start()
                            .compare(lhs.getDosyaTuru(), rhs.getDosyaTuru())
                            .result();
                }
            });
            return liste;
        } else if (siralamaTipi == 2) {
            if (liste != null && liste.size() > 0) {
                Collections.sort(liste, new Comparator<File_Folder>() {
                    @Override
                    public int compare(File_Folder lhs, File_Folder rhs) {
                        // ComparisonChain stops at the first non-zero result, so getGercekBoyut
                        // only breaks ties between entries of equal getDosyaTuru, giving ascending
                        // size within each type.
                        return ComparisonChain.start()
                                .compare(lhs.getDosyaTuru(), rhs.getDosyaTuru())
                                .compare(lhs.getGercekBoyut(), rhs.getGercekBoyut())
                                .result();
                    }
                });
                return liste;
            }
        } else if (siralamaTipi == 3) {
            if (liste != null && liste.size() > 0) {
                Collections.sort(liste, new Comparator<File_Folder>() {
                    @Override
                    public int compare(File_Folder lhs, File_Folder rhs) {
                        return ComparisonChain.start()
                                .compare(lhs.getDosyaTuru(), rhs.getDosyaTuru())
                                .compare(rhs.getGercekBoyut(), lhs.getGercekBoyut())
                                .result();
                    }
                });
                return liste;
            }
        } else if (siralamaTipi == 4) {
            if (liste != null && liste.size() > 0) {
                // FileFolderTypeComparator sets the within-type order, and the stable second sort
                // then groups entries by getDosyaTuru.
                Collections.sort(liste, FileFolderTypeComparator.INSTANCE);
                Collections.sort(liste, new Comparator<File_Folder>() {
                    @Override
                    public int compare(File_Folder lhs, File_Folder rhs) {
                        return ComparisonChain.start()
                                .compare(lhs.getDosyaTuru(), rhs.getDosyaTuru())
                                .result();
                    }
                });
                return liste;
            }
        } else if (siralamaTipi == 5) {
            if (liste != null && liste.size() > 0) {
                // Same as code 4, but FileFolderTypeDescComparator sets the within-type order.
                Collections.sort(liste, FileFolderTypeDescComparator.INSTANCE);
                Collections.sort(liste, new Comparator<File_Folder>() {
                    @Override
                    public int compare(File_Folder lhs, File_Folder rhs) {
                        return ComparisonChain.start()
                                .compare(lhs.getDosyaTuru(), rhs.getDosyaTuru())
                                .result();
                    }
                });
                return liste;
            }
        } else if (siralamaTipi == 6) {
            if (liste != null && liste.size() > 0) {
                Collections.sort(liste, new Comparator<File_Folder>() {
                    @Override
                    public int compare(File_Folder lhs, File_Folder rhs) {
                        Log.i("tarih", lhs.getTarih());
                        // getTarih returns a String (it is passed to Log.i), so dates are ordered
                        // by character comparison. For example, "10" sorts before "9";
                        // chronological order therefore depends on the stored format.
                        return ComparisonChain.start()
                                .compare(lhs.getDosyaTuru(), rhs.getDosyaTuru())
                                .compare(lhs.getTarih(), rhs.getTarih())
                                .result();
                    }
                });
                return liste;
            }
        } else if (siralamaTipi == 7) {
            if (liste != null && liste.size() > 0) {
                Collections.sort(liste, new Comparator<File_Folder>() {
                    @Override
                    public int compare(File_Folder lhs, File_Folder rhs) {
                        // Arguments are swapped for the date only, giving descending getTarih
                        // within ascending getDosyaTuru.
                        return ComparisonChain.start()
                                .compare(lhs.getDosyaTuru(), rhs.getDosyaTuru())
                                .compare(rhs.getTarih(), lhs.getTarih())
                                .result();
                    }
                });
                return liste;
            }
        }
        // Reached for a null or empty list in the guarded branches and for any code outside 0–7.
        // The caller gets a new empty list, not its own.
        return new ArrayList<>();
    }

    /**
     * Codes 0 and 1 use the shared password comparators. Code 2 is descending getTarih and code 3
     * is ascending getTarih. Any other code, or a null or empty list in the guarded branches,
     * returns a new empty list.
     */
    public List<SifreClass> Keychain_Sirala(int siralamaTipi, List<SifreClass> liste) {
        if (siralamaTipi == 0) {
            if (liste != null && liste.size() > 0) {
                Collections.sort(liste, PasswordAzComparator.INSTANCE);
                return liste;
            }
        } else if (siralamaTipi == 1) {
            if (liste != null && liste.size() > 0) {
                Collections.sort(liste, PasswordEntryComparator.INSTANCE);
                return liste;
            }
        } else if (siralamaTipi == 2) {
            Collections.sort(liste, new Comparator<SifreClass>() {
                @Override
                public int compare(SifreClass lhs, SifreClass rhs) {
                    // rhs is compared first, which inverts the natural order of getTarih so larger
                    // values come first.
                    return ComparisonChain.start()
                            .compare(rhs.getTarih(), lhs.getTarih()).result();
                }
            });
            return liste;
        } else if (siralamaTipi == 3) {
            if (liste != null && liste.size() > 0) {
                Collections.sort(liste, new Comparator<SifreClass>() {
                    @Override
                    public int compare(SifreClass lhs, SifreClass rhs) {
                        return ComparisonChain.start()
                                .compare(lhs.getTarih(), rhs.getTarih()).result();
                    }
                });
                return liste;
            }
        }
        return new ArrayList<>();
    }

    /**
     * Follows the same 0–3 scheme as Keychain_Sirala: two shared comparators, then
     * getGonderimTarihi descending (code 2) and ascending (code 3).
     */
    public List<clsMailOzetBilgileriDetay> MailSirala(int siralamaTipi, List<clsMailOzetBilgileriDetay> liste) {
        if (siralamaTipi == 0) {
            if (liste != null && liste.size() > 0) {
                Collections.sort(liste, MailAzComparator.INSTANCE);
                return liste;
            }
        } else if (siralamaTipi == 1) {
            if (liste != null && liste.size() > 0) {
                Collections.sort(liste, MailZaComparator.INSTANCE);
                return liste;
            }
        } else if (siralamaTipi == 2) {
            // The swapped arguments put the greatest getGonderimTarihi first.
            Collections.sort(liste, new Comparator<clsMailOzetBilgileriDetay>() {
                @Override
                public int compare(clsMailOzetBilgileriDetay lhs, clsMailOzetBilgileriDetay rhs) {
                    return ComparisonChain.start()
                            .compare(rhs.getGonderimTarihi(), lhs.getGonderimTarihi()).result();
                }
            });
            return liste;
        } else if (siralamaTipi == 3) {
            if (liste != null && liste.size() > 0) {
                Collections.sort(liste, new Comparator<clsMailOzetBilgileriDetay>() {
                    @Override
                    public int compare(clsMailOzetBilgileriDetay lhs, clsMailOzetBilgileriDetay rhs) {
                        return ComparisonChain.start()
                                .compare(lhs.getGonderimTarihi(), rhs.getGonderimTarihi()).result();
                    }
                });
                return liste;
            }
        }
        return new ArrayList<>();
    }

    /**
     * Same 0–3 scheme: NoteAzComparator, NoteZaComparator, then getTarih descending and ascending.
     */
    public List<Notlar> Not_Sirala(int siralamaTipi, List<Notlar> liste) {
        if (siralamaTipi == 0) {
            if (liste != null && liste.size() > 0) {
                Collections.sort(liste, NoteAzComparator.INSTANCE);
                return liste;
            }
        } else if (siralamaTipi == 1) {
            if (liste != null && liste.size() > 0) {
                Collections.sort(liste, NoteZaComparator.INSTANCE);
                return liste;
            }
        } else if (siralamaTipi == 2) {
            // Descending by getTarih because rhs is passed first.
            Collections.sort(liste, new Comparator<Notlar>() {
                @Override
                public int compare(Notlar lhs, Notlar rhs) {
                    return ComparisonChain.start().compare(rhs.getTarih(), lhs.getTarih()).result();
                }
            });
            return liste;
        } else if (siralamaTipi == 3) {
            if (liste != null && liste.size() > 0) {
                Collections.sort(liste, new Comparator<Notlar>() {
                    @Override
                    public int compare(Notlar lhs, Notlar rhs) {
                        return ComparisonChain.start().compare(lhs.getTarih(), rhs.getTarih()).result();
                    }
                });
                return liste;
            }
        }
        return new ArrayList<>();
    }

    // KART LİSTE
    public List<clsPanoPaylasilanKullanicilar> KartKullainicilariSirala(List<clsPanoPaylasilanKullanicilar> liste) {
        // No code parameter here: a non-empty list is always ordered by BoardUserComparator, and a
        // null or empty one yields a new empty list.
        if (liste != null && liste.size() > 0) {
            Collections.sort(liste, BoardUserComparator.INSTANCE);
            return liste;
        }
        return new ArrayList<>();
    }

    // LISTELERI SIRALA
    public List<clsListeler> TahtaListeleriSirala(List<clsListeler> sorted) {
        // Orders ascending by getSiraNo and always returns the passed list itself; entries with
        // equal values keep their relative order because the sort is stable.
        Collections.sort(sorted, new Comparator<clsListeler>() {
            @Override
            public int compare(clsListeler lhs, clsListeler rhs) {
                return ComparisonChain.start().compare(lhs.getSiraNo(), rhs.getSiraNo()).result();
            }
        });
        return sorted;
    }

    public List<clsKartBilgileri> TahtaKartlariSirala(List<clsKartBilgileri> sorted) {
        // Same ascending getSiraNo ordering as the list version, applied to cards.
        Collections.sort(sorted, new Comparator<clsKartBilgileri>() {
            @Override
            public int compare(clsKartBilgileri lhs, clsKartBilgileri rhs) {
                return ComparisonChain.start().compare(lhs.getSiraNo(), rhs.getSiraNo()).result();
            }
        });
        return sorted;
    }

    public List<clsLDAPNesneleri> TahtaKullaniciGruplariSirala(List<clsLDAPNesneleri> sorted) {
        // Ascending by getAdi using its natural ordering. There is no empty-list substitution, so
        // the argument is always the return value.
        Collections.sort(sorted, new Comparator<clsLDAPNesneleri>() {
            @Override
            public int compare(clsLDAPNesneleri lhs, clsLDAPNesneleri rhs) {
                return ComparisonChain.start().compare(lhs.getAdi(), rhs.getAdi()).result();
            }
        });
        return sorted;
    }

    /**
     * Applies FileVersionDescComparator directly and returns the passed list, even when it is
     * empty.
     */
    public ArrayList<File_Folder> Tersten_Sirala_FileFolder(ArrayList<File_Folder> filefolderlist) {
        Collections.sort(filefolderlist,FileVersionDescComparator.INSTANCE);
        return filefolderlist;
    }

    public ArrayList<File_Folder> Sirala_FileFolder_List(ArrayList<File_Folder> filefolderlist) {
        // A non-empty list is ordered by FileFolderListComparator; a null or empty list gives a
        // new empty list.
        if (filefolderlist != null && filefolderlist.size() > 0) {
            Collections.sort(filefolderlist, FileFolderListComparator.INSTANCE);
            return filefolderlist;
        }

        return new ArrayList<File_Folder>();
    }


    public ArrayList<UserDeckFolder> Sirala_UserDeckFolder_List(ArrayList<UserDeckFolder> filefolderlist) {
        // Same guard pattern as Sirala_FileFolder_List, using ShortcutFolderComparator.
        if (filefolderlist != null && filefolderlist.size() > 0) {
            Collections.sort(filefolderlist, ShortcutFolderComparator.INSTANCE);
            return filefolderlist;
        }
        return new ArrayList<UserDeckFolder>();
    }

    /**
     * Applies FileDateDescComparator and returns the same list, with no null or empty check.
     */
    public ArrayList<File> TariheGoreTerstenSirala_Gecmis(ArrayList<File> filefolderlist) {
        Collections.sort(filefolderlist,FileDateDescComparator.INSTANCE);
        return filefolderlist;
    }

    public List<IsBankUrunDetay> SiralaDijitalKasaPaketler(List<IsBankUrunDetay> Paketler) {
        // Orders packages by ascending getKotaMiktariMB, so the smallest quota comes first.
        Collections.sort(Paketler, new Comparator<IsBankUrunDetay>() {
            @Override
            public int compare(IsBankUrunDetay lhs, IsBankUrunDetay rhs) {
                return ComparisonChain.start().compare(lhs.getKotaMiktariMB(), rhs.getKotaMiktariMB()).result();
            }
        });
        return Paketler;
    }

    /**
     * Returns {field, direction} as enum names: even codes pair with SiralamaTipi.AZ and odd codes
     * with ZA. For example, code 3 gives {Boyutu, ZA}. A code outside 0–7 leaves both entries at
     * their initial values.
     */
    public String[] getSortBy(int sortByTipi) {
        String[] sortBy = new String[]{"", ""};
        if (sortByTipi == 0) {
            sortBy[0] = DosyaListesiSiralamaAlani.Adi.toString();
            sortBy[1] = SiralamaTipi.AZ.toString();
        } else if (sortByTipi == 1) {
            sortBy[0] = DosyaListesiSiralamaAlani.Adi.toString();
            sortBy[1] = SiralamaTipi.ZA.toString();
        } else if (sortByTipi == 2) {
            sortBy[0] = DosyaListesiSiralamaAlani.Boyutu.toString();
            sortBy[1] = SiralamaTipi.AZ.toString();
        } else if (sortByTipi == 3) {
            sortBy[0] = DosyaListesiSiralamaAlani.Boyutu.toString();
            sortBy[1] = SiralamaTipi.ZA.toString();
        } else if (sortByTipi == 4) {
            sortBy[0] = DosyaListesiSiralamaAlani.DosyaTuru.toString();
            sortBy[1] = SiralamaTipi.AZ.toString();
        } else if (sortByTipi == 5) {
            sortBy[0] = DosyaListesiSiralamaAlani.DosyaTuru.toString();
            sortBy[1] = SiralamaTipi.ZA.toString();
        } else if (sortByTipi == 6) {
            sortBy[0] = DosyaListesiSiralamaAlani.OlusturmaTarihi.toString();
            sortBy[1] = SiralamaTipi.AZ.toString();
        } else if (sortByTipi == 7) {
            sortBy[0] = DosyaListesiSiralamaAlani.OlusturmaTarihi.toString();
            sortBy[1] = SiralamaTipi.ZA.toString();
        }
        return sortBy;
    }


}
